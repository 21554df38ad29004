/*
 * RecyclerView adapter that shows a list of classes by name, each row with a checkbox for picking
 * classes. Check state lives in a static SparseBooleanArray keyed by adapter position and is
 * copied into each item's flag. Binding restores a box from that map, and the box's listener
 * writes changes back. Bulk select, deselect and toggle change the map and then refresh the whole
 * list.
 */
package com.alledor.entab.liveclass.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.liveclass.model.ZoomClassArray;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class ZoomClassSelectionAdapter extends RecyclerView.Adapter<ZoomClassSelectionAdapter.MyViewHolder> implements CompoundButton.OnCheckedChangeListener {

    Context context;
    private ArrayList<ZoomClassArray> list;

    public ZoomClassSelectionAdapter(Context context, ArrayList<ZoomClassArray> arrayList) {
        this.context = context;
        list = arrayList;
        // Because the map is static, building a new adapter replaces it and drops the selection
        // held for any earlier adapter.
        mCheckStates = new SparseBooleanArray(arrayList.size());
        mCheckStates.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.staffmessages_layout, viewGroup, false);
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }


    /**
     * Shared by every instance and keyed by position, so it holds true only while the list order
     * stays the same.
     */
    public static SparseBooleanArray mCheckStates;

    @Override
    public void onBindViewHolder(final MyViewHolder mHolder, final int i) {

        mHolder.ref = i;

        mHolder.section.setText(list.get(i).DDLName);
        mHolder.section.setTypeface(mHolder.pt_semibold);
        // Positions never stored in the map read as unchecked.
        mHolder.box.setChecked(mCheckStates.get(mHolder.getAdapterPosition(), false));
        mHolder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The key comes from the view tag, which is the position set at the end of the
                // bind.
                mCheckStates.put((Integer) buttonView.getTag(), isChecked);
                // The item flag is only updated while this holder is still showing the position it
                // was bound to.
                if (mHolder.ref == mHolder.getAdapterPosition()) {
                    list.get(mHolder.getAdapterPosition()).setFlag(isChecked);

                }
            }
        });
        // The tag must be set, because the listener casts it to Integer as the map key.
        mHolder.box.setTag(mHolder.getAdapterPosition());
    }

    public boolean isChecked(int position) {
        return mCheckStates.get(position, false);
    }

    public void setChecked(int position, boolean isChecked) {
        mCheckStates.put(position, isChecked);
        notifyDataSetChanged();
    }

    public void setAllSelected() {

        try {

            for (int i = 0; i < list.size(); i++) {

                // With three items, keys 0 to 2 become true and every item's flag is set.
                mCheckStates.put(i, true);
                list.get(i).setFlag(true);
                notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean setAllDeselected() {
        for (int i = 0; i < list.size(); i++) {

            mCheckStates.put(i, false);
            list.get(i).setFlag(false);
            notifyDataSetChanged();
        }

        // The result is always true.
        return true;
    }

    public void toggle(int position) {
        setChecked(position, !isChecked(position));

    }


    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the position it was
        // made for.
        return position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mCheckStates.put((Integer) buttonView.getTag(), isChecked);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes if the list is reordered.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView section;
        private CheckBox box;
        private Typeface pt_semibold, pt_bold;
        private int ref;

        public MyViewHolder(View itemView) {
            super(itemView);

            box = itemView.findViewById(R.id.checkBox_sections);
            section = itemView.findViewById(R.id.class_section);
            // The fonts are loaded from assets each time a holder is built.
            pt_semibold = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
            pt_bold = Typeface.createFromAsset(context.getAssets(), "pt_bold.ttf");

        }
    }
}
