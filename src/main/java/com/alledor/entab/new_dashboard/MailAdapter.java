/*
 * Lists user names, each with a checkbox, and supports search plus select-all and deselect-all.
 * Check states sit in a static SparseBooleanArray indexed by row position, so they are shared
 * across adapter instances and reset when a new adapter is built. getView tags each CheckBox with
 * its position and registers the adapter as its listener, and onCheckedChanged writes the state
 * back by that tag. filter and filter_empty clear the displayed list and refill it from list_, a
 * copy made in the constructor.
 */
package com.alledor.entab.new_dashboard;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MailAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener
{
	String[] arrtemp;
	private List<MailModel> list;
    private Context context;
    /**
     * Static, so every MailAdapter shares one map; each constructor replaces it, and states from
     * an earlier adapter are dropped.
     */
    public static SparseBooleanArray mCheckStates;
	/**
	 * Copy of the initial list; filtering refills the displayed list from here.
	 */
	private List<MailModel> list_ = new ArrayList<>();

    public MailAdapter(Context context, List<MailModel> list)
    {
      super();
      // check states are keyed by row position
      mCheckStates = new SparseBooleanArray(list.size());
      this.list = list;
      list_.addAll(list);
      this.context = context;
      arrtemp = new String[list.size()];

      mCheckStates.clear();
    }

    @Override
    public int getCount() {
    	// A null or empty list reports zero rows.
    	if(list != null && list.size() != 0){
            return list.size();
        }else{
            return 0;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) 
    {
      ViewHolder holder;
      if (convertView == null) 
      {
        holder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflater.inflate(R.layout.list_check, null);

        holder.box = (CheckBox) convertView.findViewById(R.id.checkBox1);
        holder.tv = (TextView) convertView.findViewById(R.id.tv_contact_name);

        convertView.setTag(holder);
      } 
      else 
      {
        // Get the ViewHolder back to get fast access to the CheckBox
        // and the TextView.
        holder = (ViewHolder) convertView.getTag();
      }

      // Setting all values in listview
      holder.ref = position;
      // The model's isFlag result is not used; the checkbox reads only mCheckStates.
      holder.tv.setText(list.get(position).getUserName());
      list.get(position).isFlag();
      if(holder.ref == position)
      {
    	 
    	  if (holder.ref == position) 
          {
  	        // Set the CheckBox state...
  	        holder.box.setTag(position);
  	        // The tag must be set before setChecked: a recycled box keeps this adapter as its
  	        // listener, and onCheckedChanged reads the tag to know which position to store.
  	        holder.box.setChecked(mCheckStates.get(position, false));
	       }

          // The listener is registered after setting the state from mCheckStates, so a user tap is
          // what records a change.
          holder.box.setOnCheckedChangeListener(this);
      }


      return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
    {
      // Set the state of the item in the stored array...
      final int position = (Integer) buttonView.getTag();
      mCheckStates.put(position, isChecked);
    }

    public boolean isChecked(int position) {

      return mCheckStates.get(position, false);

    }

    /**
     * Flips the stored state; for example, a position that is checked becomes unchecked, and
     * setChecked then redraws the list.
     */
    public void toggle(int position) {

      setChecked(position, !isChecked(position));

    }
    
    // filter method 
    
    
    
    
    public void filter(String charText) {
		// Matches user names case-insensitively, and empty text restores every name. Check states
		// are not cleared here, so a stored check stays with a position while different names move
		// into it.
		charText = charText.toLowerCase(Locale.getDefault());
		list.clear();
		if (charText.length() == 0) {
			list.addAll(list_);
		}
		else
		{
			for (MailModel wp : list_)
			{
				if (wp.getUserName().toLowerCase(Locale.getDefault()).contains(charText))
				{
					list.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}
    
    /**
     * Same count as getCount, for use after filtering.
     */
    public int get_counts()
    {
    	return list.size();
    }
    
    /**
     * Empties the list unless the text is a single space or "null" in any case, which restores the
     * whole copy.
     */
    public void filter_empty(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		list.clear();
		if (charText.equalsIgnoreCase(" ") || charText.equalsIgnoreCase("null"))
		{
			list.addAll(list_);
		}
		notifyDataSetChanged();
	}

    /**
     * Stores the state and redraws, so the visible boxes follow mCheckStates.
     */
    public void setChecked(int position, boolean isChecked) 
    {
        mCheckStates.put(position, isChecked);
        notifyDataSetChanged();
    }
    
    /**
     * Checks every row whose UID is not "0"; those rows keep their earlier state. Any exception,
     * such as a null UID, is caught and ends the loop early.
     */
    public void setAllSelected()
    {
    	 try 
    	 {
	        for(int i=0;i<list.size();i++)
	        {
	        	if(!list.get(i).getUID().equalsIgnoreCase("0"))
	        	{
		        	setChecked(i, true);
		        	notifyDataSetChanged();
	        	}
	        }
        } 
    	 catch (Exception e) 
    	 {
			e.printStackTrace();
		}
    }
    
    /**
     * Clears every visible position, redrawing after each one, and always returns true.
     */
    public boolean setAllDeselected()
    {
    	for(int i=0;i<list.size();i++)
    	{
    		setChecked(i, false);
    		notifyDataSetChanged();
    	}
    	return true;
    }
    
    
    /**
     * Keeps the row's name view and CheckBox so a recycled row can be bound without lookups.
     */
    class ViewHolder 
    {
      protected TextView tv;
      protected int ref;
      protected CheckBox box;
    } 

}
