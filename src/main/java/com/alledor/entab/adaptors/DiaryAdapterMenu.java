/*
 * Lists diary entries as ListView rows showing each entry's remark, with an icon that opens
 * ParentDiary for that entry's assignment id. Rows are recycled through a ViewHolder kept in the
 * row's tag, so views are looked up and fonts loaded only when a new row is inflated.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.parent.parentActivities.ParentDiary;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class DiaryAdapterMenu extends BaseAdapter {


    Context context;
    private ArrayList<Rfrsh_Strng_Mdl> list;

    public DiaryAdapterMenu(Context context, ArrayList<Rfrsh_Strng_Mdl> diaryList) {
        this.context = context;
        this.list = diaryList;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        // Returns the position itself rather than the model, so callers must index the list to
        // reach the entry.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        ViewHolder viewHolder;
        // Only a fresh row is inflated and tagged; a recycled row reuses the holder stored in its
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflator = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflator.inflate(R.layout.diary_menu, null);

            viewHolder.nxt = (TextView) rowView.findViewById(R.id.nxt);
            viewHolder.tag = (TextView) rowView.findViewById(R.id.tag);

            viewHolder.typeface = Typeface.createFromAsset(context.getAssets(),
                    "untitled-font-6.ttf");
            viewHolder.font_txt = Typeface.createFromAsset(context.getAssets(),
                    "pt_semibold.ttf");

            rowView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tag.setText(list.get(position).get_remark());
        viewHolder.tag.setTypeface(viewHolder.font_txt);
        viewHolder.nxt.setTypeface(viewHolder.typeface);
        // Replaced on every call so a recycled row opens the diary for its new position, passing
        // the assignment id as the "ID" extra.
        viewHolder.nxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ParentDiary.class);
                intent.putExtra("ID", list.get(position).get_assignmentid());
                context.startActivity(intent);
            }
        });

        return rowView;

    }

    /**
     * Holds the row's two views and the two fonts loaded when that row was inflated.
     */
    private class ViewHolder {
        TextView tag;
        TextView nxt;

        Typeface typeface, font_txt;

    }

}
