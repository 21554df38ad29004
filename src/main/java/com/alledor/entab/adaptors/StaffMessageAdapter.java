/*
 * Shows class sections in a RecyclerView, each row with a checkbox whose state is kept in a static
 * SparseBooleanArray keyed by adapter position. Binding restores a box from that array, and the
 * box's listener writes changes back to the array and to the model's flag. setChecked, toggle,
 * setAllSelected and setAllDeselected change the array and then refresh the list. Because the
 * array is static, all instances share it, and every constructor call replaces and empties it.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.model.SmsModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StaffMessageAdapter extends RecyclerView.Adapter<StaffMessageAdapter.MyViewHolder> implements CompoundButton.OnCheckedChangeListener {
    /**
     * Maps position to checked state; a position that was never put reads as false.
     */
    public static SparseBooleanArray mCheckStates;
    private ArrayList<SmsModel> list;
    Context context;


    public StaffMessageAdapter(Context context, ArrayList<SmsModel> list) {
        this.context = context;
        this.list = list;
        // The list size only sets the initial capacity; the map starts empty.
        mCheckStates = new SparseBooleanArray(list.size());
        mCheckStates.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.staffmessages_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder mHolder, int position) {
        // Records the bound position so the listener can check whether the holder still sits at
        // that position when it fires.
        mHolder.ref = position;
        mHolder.section.setText(list.get(position).ClassSection);
        mHolder.section.setTypeface(mHolder.pt_semibold);
        // Positions missing from the map show as unchecked.
        mHolder.box.setChecked(mCheckStates.get(mHolder.getAdapterPosition(), false));

        // Stores the new state under the position held in the box's tag, and sets the model's flag
        // only while the holder's recorded position matches its current adapter position.
        mHolder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckStates.put((Integer) buttonView.getTag(), isChecked);
                if (mHolder.ref == mHolder.getAdapterPosition())
                    list.get(mHolder.getAdapterPosition()).setFlag(isChecked);
            }
        });
        // The tag is set after the listener is attached, so a later user tap reads the position
        // stored by this bind.
        mHolder.box.setTag(mHolder.getAdapterPosition());
    }

    public boolean isChecked(int position) {
        return mCheckStates.get(position, false);
    }

    public void setChecked(int position, boolean isCheckeds) {
        mCheckStates.put(position, isCheckeds);

        notifyDataSetChanged();
    }

    /**
     * Marks every index from 0 to size minus 1 as checked; a null or empty list leaves the map
     * unchanged.
     */
    public void setAllSelected() {
        try {
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    mCheckStates.put(i, true);
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts false for every index of the list and always returns true.
     */
    public boolean setAllDeselected() {

        for (int i = 0; i < list.size(); i++) {
            mCheckStates.put(i, false);
            notifyDataSetChanged();
        }
        return true;
    }

    /**
     * An unset position reads as false, so the first toggle checks it.
     */
    public void toggle(int position) {
        setChecked(position, !isChecked(position));

    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView reuses a holder only for the
        // same position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mCheckStates.put((Integer) buttonView.getTag(), isChecked);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView section;
        private CheckBox box;
        private int ref;
        private Typeface pt_semibold;
        private Typeface pt_bold;

        /**
         * The typefaces are created from assets once for each holder.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            box = (CheckBox) itemView.findViewById(R.id.checkBox_sections);
            section = (TextView) itemView.findViewById(R.id.class_section);
            pt_semibold = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
            pt_bold = Typeface.createFromAsset(context.getAssets(), "pt_bold.ttf");


        }



    }
}
