/*
 * Fills each staff row with a category name and its active and departed counts, and opens a
 * drill-down screen when a nonzero count is tapped. getView reuses rows through a ViewHolder
 * stored as the view tag. Every value, background and click listener is therefore set again on
 * each call, not only when the row is inflated. A tap first writes a flag and the row's category
 * ID into static fields of StaffDetailClass. It then starts EmployeeStrAtcDepClass with an
 * assignment type prefixed "A_" or "D_", so state reaches the next screen both through those
 * statics and through the intent extra.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementActivities.EmployeeStrAtcDepClass;
import com.alledor.entab.management_Module.managementActivities.StaffDetailClass;
import com.alledor.entab.management_Module.managementModel.StaffDetailModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StaffDetailAdapter extends BaseAdapter
{
	Context mContext;
	Typeface typefacedd;
	Context context;
	/**
	 * The constructor replaces this empty list with the caller's own list rather than a copy, so
	 * getCount and getView always read what that list holds now.
	 */
	ArrayList<StaffDetailModel> list =new ArrayList<StaffDetailModel>();
	UtilInterface  utilObj;
	/**
	 * Supplied by the caller and applied only to the two icon views; the text views use the font
	 * loaded from assets in getView.
	 */
	Typeface typeface;
	public StaffDetailAdapter(Context applicationContext, ArrayList<StaffDetailModel> dataList2,UtilInterface utilObj,Typeface typeface) 
	{
		this.context = applicationContext;
		this.list=dataList2;
		this.utilObj=utilObj;
		this.typeface=typeface;
	}

	private class ViewHolder
	{
		private TextView tvAccountNo,tvIssuiDate,active,departed;
		private TextView tvtc,Installment,actv_icn,dprtd_icn;
		private Typeface font_txt;
		LinearLayout active_layout,departed_layout;
	}
	@Override
	public int getCount() 
	{
		return list.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the position itself, not a model, so code that needs the row's data must index
		// list with it.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		final ViewHolder holder;
		if(convertView==null)
		{
			holder=new ViewHolder();
			LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=layoutInflater.inflate(R.layout.staff_list_details, null);
			holder.tvAccountNo=(TextView)convertView.findViewById(R.id.Instal);
			holder.tvIssuiDate=(TextView)convertView.findViewById(R.id.active_text);
			holder.tvtc=(TextView)convertView.findViewById(R.id.departed_text);
			holder.actv_icn=(TextView)convertView.findViewById(R.id.actv_icn);
			holder.dprtd_icn=(TextView)convertView.findViewById(R.id.dprtd_icn);
			holder.Installment=(TextView)convertView.findViewById(R.id.Installment);
			holder.departed=(TextView)convertView.findViewById(R.id.departed);
			holder.active=(TextView)convertView.findViewById(R.id.active);
			
			//LAYOUTS
			holder.active_layout =(LinearLayout)convertView.findViewById(R.id.active_layout);
			holder.departed_layout=(LinearLayout)convertView.findViewById(R.id.departed_layout);
			
			// Loaded once per inflated row and kept in the holder, so recycled rows reuse it
			// without reading the asset again.
			holder.font_txt= Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
			convertView.setTag(holder);
		}
		else
		{                   
			holder=(ViewHolder)convertView.getTag();
		}
		
		holder.actv_icn.setTypeface(typeface);
		holder.dprtd_icn.setTypeface(typeface);
		
		holder.tvIssuiDate.setText(list.get(position).getActive());
		holder.tvAccountNo.setText(list.get(position).getCategory());
		holder.tvtc.setText(list.get(position).getDepart());
		// Any category text containing "Grand Total" greys both count cells. The else branch
		// resets them to transparent because a recycled row may have been a total row before. A
		// null category would throw here.
		if(list.get(position).getCategory().contains("Grand Total")){
			holder.tvIssuiDate.setBackgroundColor(Color.parseColor("#e6e6e6"));
			holder.tvtc.setBackgroundColor(Color.parseColor("#e6e6e6"));
		}else{
			holder.tvIssuiDate.setBackgroundColor(Color.TRANSPARENT);
			holder.tvtc.setBackgroundColor(Color.TRANSPARENT);
			
		}
		
		// Listeners are replaced on every bind so the captured position matches the row now shown;
		// otherwise a recycled view would open its previous row's category.
		holder.departed_layout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Only the exact text "0" is skipped; any other text, even "00", opens the screen.
				// Example: category ID 7 with departed "3" sends AssgnType "D_7".
				if(!list.get(position).getDepart().equalsIgnoreCase("0"))
				{
					// Both statics are written before startActivity, so they already hold this
					// row's values when the started activity runs.
					StaffDetailClass.ismgtClicked=true;
					StaffDetailClass.pp=list.get(position).getCategoryID();
					String assgnType="D_"+StaffDetailClass.pp;
					
					// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-Activity
					// context, such as the application context this adapter may be given.
					Intent it1 = new Intent(context, EmployeeStrAtcDepClass.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it1.putExtra("AssgnType",assgnType);
					context.startActivity(it1);
				}
			}
		});
		
		holder.active_layout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Same rule as the departed cell, applied to the active count with prefix "A_";
				// the suffix is read from the row again and equals the value just stored in
				// StaffDetailClass.pp.
				if(!list.get(position).getActive().equalsIgnoreCase("0"))
				{
					StaffDetailClass.ismgtClicked=true;
					StaffDetailClass.pp=list.get(position).getCategoryID();
					String assgnType="A_"+list.get(position).getCategoryID();
					
					Intent it1 = new Intent(context, EmployeeStrAtcDepClass.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it1.putExtra("AssgnType",assgnType);
					context.startActivity(it1);
				}
			}
		});
		
		holder.tvAccountNo.setTypeface(holder.font_txt);
		holder.tvIssuiDate.setTypeface(holder.font_txt);
		holder.tvtc.setTypeface(holder.font_txt);
		holder.Installment.setTypeface(holder.font_txt);
		holder.departed.setTypeface(holder.font_txt);
		holder.active.setTypeface(holder.font_txt);
		return convertView;
	}

}
