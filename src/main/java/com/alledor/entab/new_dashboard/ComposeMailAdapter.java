/*
 * ListView adapter that draws each ComposeMailModel as a checkbox row with the user's name and
 * records each row's checked state by position. The state lives in a static SparseBooleanArray
 * that each new adapter replaces and clears, so only the most recently built adapter's selections
 * are kept. getView seeds the state from the model flag, and the checkbox listener writes each
 * user change back to it.
 */
package com.alledor.entab.new_dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.util.List;

public class ComposeMailAdapter extends BaseAdapter {

    private List<ComposeMailModel> list;
    private Context context;
    class ViewHolder {
         protected CheckBox box;
         protected TextView tv;
         protected int ref;

         private Typeface font_txt;

    }

    // Checked state per row position
    public static SparseBooleanArray mCheckStates;

    String[] arrtemp;
    //Constructor to initialize values
    public ComposeMailAdapter(Context context, List<ComposeMailModel> list) {
        // Runs before the null-tolerant getCount, so a null list fails here; arrtemp is only sized
        // to the list length.
        mCheckStates =new SparseBooleanArray(list.size());
        this.list = list;
        this.context = context;
        arrtemp = new String[list.size()];
        mCheckStates.clear();
    }

    @Override
    public int getCount() {
        // Reports zero rows for a null or empty list, so the ListView draws nothing instead of
        // asking for items.
        if(list !=null && list.size() !=0)
            return  list.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int ref, View convertView, ViewGroup parent) {
        View rowView = convertView;
        final ViewHolder viewHolder;

        // Inflates and caches a new row only when the ListView offers no recycled view; otherwise
        // it reuses the holder stored in the recycled row's tag.
        if (rowView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_check, null, false);

            viewHolder.box = (CheckBox) rowView.findViewById(R.id.checkBox1);

            viewHolder.tv = (TextView) rowView.findViewById(R.id.tv_contact_name);


            viewHolder.font_txt = Typeface.createFromAsset(context.getAssets(), "hwa_hwai_font.ttf");

            rowView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }


        viewHolder.ref = ref;


        viewHolder.tv.setText(list.get(ref).getUserName());

        boolean flag = list.get(ref).isFlag();

        if (viewHolder.ref == ref) {


            // The tag is set before setChecked, so if a recycled row's previous listener fires
            // during this bind, it reads the current position and writes to the right entry.
            viewHolder.box.setTag(ref);
            // The stored state decides. A row whose model flag is true defaults to checked and
            // that default is recorded; otherwise it defaults to unchecked.
            if (!flag) {
                viewHolder.box.setChecked(mCheckStates.get(ref, false));
            }else if(flag){
                viewHolder.box.setChecked(mCheckStates.get(ref,true));
                mCheckStates.put(ref, mCheckStates.get(ref, true));
            }

        }


        // A new listener is attached on every bind, replacing the recycled row's one, so each user
        // tap stores the new state under the position held in the checkbox tag.
        viewHolder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mCheckStates.put((Integer) buttonView.getTag(), isChecked);
            }

        });


        viewHolder.tv.setTypeface(viewHolder.font_txt);

        return rowView;
    }


    /**
     * Unlike getView, this defaults to false for any position never stored, even when that row's
     * model flag is true.
     */
    public boolean isChecked(int position) {
        return mCheckStates.get(position, false);
    }

    /**
     * Triggers a redraw so the visible checkbox picks up the stored value on its next bind.
     */
    public void setChecked(int position, boolean isChecked) {
        mCheckStates.put(position, isChecked);
        notifyDataSetChanged();
    }

    /**
     * Flips the stored value: a position with no entry reads as false, so the first toggle stores
     * true.
     */
    public void toggle(int position) {
        setChecked(position, !isChecked(position));
    }


}
