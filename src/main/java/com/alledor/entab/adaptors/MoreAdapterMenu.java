/*
 * Builds a menu list from Rfrsh_Strng_Mdl items. Each row shows the item's get_assignmentid text
 * and a clickable TextView that opens WebFeeUtility for that item. Views are recycled through a
 * holder stored in the tag, which also keeps the two asset fonts loaded when the row was inflated.
 * The color of the clickable view is picked on each call from the shared Singlton UserTypeID.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.ui.R;
import com.alledor.entab.ui.WebFeeUtility;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

public class MoreAdapterMenu extends BaseAdapter {

    Context context;
    private ArrayList<Rfrsh_Strng_Mdl> list;

    public MoreAdapterMenu(Context context, ArrayList<Rfrsh_Strng_Mdl> list) {
        this.context = context;

        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the list element.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();

            convertView = ((LayoutInflater) context
                    .getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(
                            R.layout.diary_menu,
                            null);

            holder.nxt = (TextView) convertView
                    .findViewById(R.id.nxt);
            holder.tag = (TextView) convertView
                    .findViewById(R.id.tag);

            holder.typeface = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
            holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView
                    .getTag();
        }
        holder.tag.setText(list.get(position).get_assignmentid());
        holder.tag.setTypeface(holder.font_txt);
        holder.nxt.setTypeface(holder.typeface);

        // Both branches set a color, so a recycled row never keeps the color it showed for an
        // earlier item.
        if (Singlton.getInstance().UserTypeID == 3) {
            holder.nxt.setTextColor(Color.parseColor("#018740"));
        } else {
            holder.nxt.setTextColor(Color.parseColor("#255187"));
        }


        // A new listener is attached on each call and captures this call's position, so a recycled
        // row opens the item it shows now.
        holder.nxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent view = new Intent(context, WebFeeUtility.class);
                view.putExtra("ID", list.get(position).get_remark());
                view.putExtra("Caption", list.get(position).get_assignmentid());
                context.startActivity(view);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView nxt, tag;

        Typeface typeface, font_txt;
    }
}
