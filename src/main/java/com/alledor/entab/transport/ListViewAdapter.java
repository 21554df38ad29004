package com.alledor.entab.transport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.util.List;

/**
 * Plain list adapter over pick/drop rows: one text line per student, "name (class-section)".
 */
public class ListViewAdapter extends ArrayAdapter<Modal_PND> {

    public ListViewAdapter(Context context, List<Modal_PND> items) {
        super(context, R.layout.dropdown_item_text, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        Modal_PND item = getItem(position);
        view.setText(item.getName() + " (" + item.getClassSection() + ")");
        return view;
    }
}
