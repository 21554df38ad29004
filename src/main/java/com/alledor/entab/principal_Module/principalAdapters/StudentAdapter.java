/*
 * Shows a checkable list of students, each row with the upper-cased name, the user ID and a check
 * box. Check states live in a SparseBooleanArray keyed by row position, which is static and so
 * shared by every instance, and building a new adapter replaces and clears it. getView tags each
 * box with its position and registers the adapter as its listener, so onCheckedChanged records
 * user taps under that position. setChecked and toggle change states from code and redraw the
 * list.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alledor.entab.parent.parentModels.ParentStudModel;
import com.alledor.entab.ui.R;

import java.util.List;

public class StudentAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

	private List<ParentStudModel> list;
    private Context context;
    /**
     * Positions never written read as false through get(position, false).
     */
    public static   SparseBooleanArray mCheckStatesds;
    String[] arrtemp;


    public StudentAdapter( Context context,List<ParentStudModel> list) {
        
    	mCheckStatesds = new SparseBooleanArray(list.size());
    	
        this.list = list;
        this.context = context;
        arrtemp=new String[list.size()];
        mCheckStatesds.clear();
    }

    @Override
    public int getCount() {
    	
    	// A null or empty list reports zero rows.
    	if (list != null && list.size() != 0) {
    		return list.size();
			} else {
	    	return 	0;
			}
    	     
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int ref, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;

        if(view == null)
        {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = vi.inflate(R.layout.par_stu_list_check, null);

            holder = new ViewHolder();

            holder.box = (CheckBox) view
                    .findViewById(R.id.checkBox1);

            holder.tv = (TextView) view
                    .findViewById(R.id.tv_contact_name);
          
            holder.tv_uid = (TextView) view
                    .findViewById(R.id.tv_uid);
      
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        holder.ref = ref;

        holder.tv.setText(list.get(ref).getUserName().toUpperCase());
        holder.tv_uid.setText(list.get(ref).getUserID());

        if(holder.ref == ref )
        {
            // The tag must be set before setChecked. A recycled box still has this adapter as its
            // listener, so setChecked fires onCheckedChanged, which must store the value under the
            // new position, not the row's old one.
            holder.box.setTag(Integer.valueOf(ref));

            holder.box.setChecked(mCheckStatesds.get(ref, false));
        }

        

        holder.box.setOnCheckedChangeListener(this);

        return view;
    }

    public boolean isChecked(int position) {
        return mCheckStatesds.get(position, false);
    }

    public void setChecked(int position, boolean isChecked) {
        mCheckStatesds.put(position, isChecked);
       // Redraws so the visible boxes pick up the new state; onCheckedChanged does not redraw,
       // since the tapped box already shows it.
       notifyDataSetChanged();
    }

    public void toggle(int position) {
        // Flips the stored state, treating an unset position as false, so the first toggle checks
        // it.
        setChecked(position, !isChecked(position));

        
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
 
        // The tag is the Integer position set in getView, and a box without that tag would throw
        // here.
        mCheckStatesds.put((Integer) buttonView.getTag(), isChecked);

       
    }
    class ViewHolder
    {
        protected int ref;

        protected CheckBox box;

        protected TextView tv,tv_uid;

    }



}
