/*
 * Shows one row per StrengthAnalysisModel with a group name and its TC, new and active counts, all
 * displayed as received text. Rows are recycled through a ViewHolder stored as the view tag. Each
 * getView call rewrites the texts, the divider colour and the fonts. tv1 to tv3 receive only the
 * font, so their text comes from the layout.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementModel.StrengthAnalysisModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StaffStrengthAnalysisAdapter extends BaseAdapter
{
	Context mContext;
	Typeface typefacedd;
	Context context;
	/**
	 * The constructor replaces this with the caller's list reference, so the row count follows
	 * that list.
	 */
	ArrayList<StrengthAnalysisModel> list =new ArrayList<StrengthAnalysisModel>();
	public StaffStrengthAnalysisAdapter(Context applicationContext, ArrayList<StrengthAnalysisModel> dataList2) 
	{
		this.context = applicationContext;
		this.list=dataList2;
	}

	private class ViewHolder
	{
		private TextView tv1,tv3,tv2,tc_vlu,nw_vlu,yrs,actv_vlu;
		private Typeface font_txt;
		View view;
	}
	@Override
	public int getCount() 
	{
		return list.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the position, not the model; callers index list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	String  ActualDate;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		final ViewHolder holder;
		if(convertView==null)
		{
			holder=new ViewHolder();
			LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=layoutInflater.inflate(R.layout.staff_strenth_analysis, null);
			holder.tv1=(TextView)convertView.findViewById(R.id.tv1);
			holder.tv2=(TextView)convertView.findViewById(R.id.tv2);
			holder.tv3=(TextView)convertView.findViewById(R.id.tv3);
			holder.tc_vlu=(TextView)convertView.findViewById(R.id.tc_vlu);
			holder.nw_vlu=(TextView)convertView.findViewById(R.id.nw_vlu);
			holder.actv_vlu=(TextView)convertView.findViewById(R.id.actv_vlu);
			holder.yrs=(TextView)convertView.findViewById(R.id.yrs);
			// A plain View, not a TextView, used only as a coloured divider.
			holder.view=convertView.findViewById(R.id.vieww);
			// Created once per inflated row and cached in the holder for reuse.
			holder.font_txt= Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
			convertView.setTag(holder);
		}
		else
		{                   
			holder=(ViewHolder)convertView.getTag();
		}
		// A position at or past list.size() throws, so the caller's list must not shrink without
		// notifying the adapter.
		holder.tc_vlu.setText(list.get(position).getTC());
		holder.nw_vlu.setText(list.get(position).getNEW());
		holder.yrs.setText(list.get(position).getGroupName());
		holder.actv_vlu.setText(list.get(position).getActive());
		
		// The same fixed colour is set on every row. parseColor throws IllegalArgumentException on
		// a malformed string, so the value must stay in #RRGGBB or #AARRGGBB form.
		holder.view.setBackgroundColor(Color.parseColor("#FFC94412"));
		holder.actv_vlu.setTypeface(holder.font_txt);
		holder.nw_vlu.setTypeface(holder.font_txt);
		holder.yrs.setTypeface(holder.font_txt);
		holder.tc_vlu.setTypeface(holder.font_txt);
		holder.tv1.setTypeface(holder.font_txt);
		holder.tv2.setTypeface(holder.font_txt);
		holder.tv3.setTypeface(holder.font_txt);
		
		return convertView;
	}

}
