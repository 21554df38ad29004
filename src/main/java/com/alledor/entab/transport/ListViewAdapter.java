package com.alledor.entab.transport;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.alledor.entab.ui.R;

import java.util.List;

/**
 * Plain list adapter over pick/drop rows, the type of the pick/drop adapters' "adapter" field.
 */
public class ListViewAdapter extends ArrayAdapter<Modal_PND> {

    public ListViewAdapter(Context context, List<Modal_PND> items) {
        super(context, R.layout.dropdown_item_text, items);
    }
}
