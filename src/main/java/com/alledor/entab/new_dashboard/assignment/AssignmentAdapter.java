/*
 * Lists StaffClassSubjectList items as rows showing the ClassSection text and a checkbox, and
 * hides the checkbox for items whose type is "G". Checkbox state is held per position in a static
 * SparseBooleanArray that each new adapter replaces, and the checkbox listener and bulk methods
 * also copy it into each item's flag. getView restores a recycled row's checkbox from that array
 * before attaching a new listener.
 */
package com.alledor.entab.new_dashboard.assignment;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.OnItemClickListener;
import com.alledor.entab.model.StaffClassSubjectList;
import com.alledor.entab.ui.R;

import java.util.List;

public class AssignmentAdapter extends BaseAdapter
{
    private List<StaffClassSubjectList> list;
    private Context context;
    /**
     * Static, so code elsewhere reads the states of whichever adapter was constructed most
     * recently.
     */
    public static SparseBooleanArray mCheckStates;
    String arrtemp[];
    private OnItemClickListener listener;


    public AssignmentAdapter(Context context, List<StaffClassSubjectList> list)
    {
        // The constructor calls list.size(), so the list must be non-null here, even though
        // getCount tolerates null.
        mCheckStates = new SparseBooleanArray(list.size());
        this.list = list;
        this.context = context;
        arrtemp=new String[list.size()];
        mCheckStates.clear();
    }
    @Override
    public int getCount()
    {
        if (list == null || list.size() == 0)
            return 0;
        else
            return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.list_check, null);

            mHolder.box = (CheckBox) convertView.findViewById(R.id.checkBox1);
            mHolder.tv = (TextView) convertView.findViewById(R.id.tv_contact_name);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Rows alternate colours: even positions use p_row and odd positions use p_random3.
        if(position%2==0) {
            convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.p_row));
        }
        else {
            convertView.setBackgroundColor(ContextCompat.getColor(context,R.color.p_random3));
        }

        mHolder.ref = position;


        mHolder.tv.setText(list.get(position).ClassSection);

        try {
            // A null type makes equalsIgnoreCase throw; the exception is printed and the checkbox
            // keeps the visibility left over from the recycled view.
            if (list.get(position).getType().equalsIgnoreCase("G")) {
                mHolder.box.setVisibility(View.GONE);
            } else {
                mHolder.box.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        list.get(position).isFlag();
        if(mHolder.ref == position) {
            mHolder.box.setTag(position);
            // The old listener is removed first, so restoring the state on a recycled view does
            // not fire the listener of the row it last showed and overwrite that position's state.
            mHolder.box.setOnCheckedChangeListener(null);
            mHolder.box.setChecked(mCheckStates.get(position, false));

        }
        mHolder.box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

                // The key is the position stored in the tag above, so the state is written for the
                // row currently shown.
                mCheckStates.put((Integer) buttonView.getTag(), isChecked);
                if(isChecked)
                {
                    if(mHolder.ref == position)
                    {
                        list.get(position).setFlag(true);
                    }
                }
                else{
                    list.get(position).setFlag(false);
                }

            }
        });
        return convertView;
    }

    class ViewHolder
    {
        protected CheckBox box;
        protected TextView tv;
        protected int ref;
    }


    public boolean isChecked(int position) {
        return mCheckStates.get(position, false);
    }

    /**
     * Updates only the position map, not the item's flag, and then redraws the rows, which
     * re-applies the stored states.
     */
    public void setChecked(int position, boolean isChecked) {
        mCheckStates.put(position, isChecked);
        notifyDataSetChanged();

    }

    public void toggle(int position) {
        // For example, an unchecked position 3 reads false and is set to true.
        setChecked(position, !isChecked(position));
    }

    public void setAllSelected()
    {
        try{
            for (int i = 0; i < list.size(); i++) {
                mCheckStates.put(i,true);
                list.get(i).setFlag(true);
                notifyDataSetChanged();

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Always returns true, after clearing every position and item flag.
     */
    public  boolean setAllDeselected() {
        for (int i = 0; i < list.size(); i++) {
            mCheckStates.put(i,false);
            list.get(i).setFlag(false);
            notifyDataSetChanged();
        }
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
