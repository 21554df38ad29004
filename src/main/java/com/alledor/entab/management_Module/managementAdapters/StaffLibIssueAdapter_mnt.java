/*
 * Binds one library transaction per LibHistoryModel into a card row showing accession number,
 * issue date, due date, title and return date. Each value is shown as the model's text, without
 * formatting. Views are looked up once per inflated row and cached in a ViewHolder kept as the
 * view tag. Each getView call rewrites every field, so a recycled row shows only the current item,
 * and a semibold asset font is applied to the data fields and four label views.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalModels.LibHistoryModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StaffLibIssueAdapter_mnt extends BaseAdapter
{
	Context mContext;
	Typeface typefacedd;
	Context context;
	ListView list1;
	/**
	 * The constructor swaps in the caller's list reference, so row count and contents always
	 * follow that list.
	 */
	ArrayList<LibHistoryModel> list =new ArrayList<LibHistoryModel>();
	public StaffLibIssueAdapter_mnt(Context applicationContext, Typeface typefacedd,ArrayList<LibHistoryModel> dataList2, ListView list1) 
	{
		this.context = applicationContext;
		this.list=dataList2;this.list1=list1;
		this.typefacedd=typefacedd;
	}

	private class ViewHolder
	{
		private TextView tvAccountNo,tvIssuiDate,tv3,tvTitle,tv1,tv2,tvDueDate,tvReturnDate,tv4;
		private Typeface font_txt;

	}
	@Override
	public int getCount() 
	{
		return list.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns null for every position, and getItemId returns 0, so row data is reached only by
		// indexing list.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final ViewHolder holder;
		if(convertView==null)
		{
			holder=new ViewHolder();
			LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=layoutInflater.inflate(R.layout.lib_trans_card_mnt, null);
			holder.tvAccountNo=(TextView)convertView.findViewById(R.id.tvAccountNo);
			holder.tvIssuiDate=(TextView)convertView.findViewById(R.id.tvIssuiDate);
			holder.tvDueDate=(TextView)convertView.findViewById(R.id.tvDueDate);
			holder.tvReturnDate=(TextView)convertView.findViewById(R.id.tvReturnDate);
			holder.tvTitle=(TextView)convertView.findViewById(R.id.tvTitle);
			holder.tv1=(TextView)convertView.findViewById(R.id.tv1);
			holder.tv2=(TextView)convertView.findViewById(R.id.tv2);
			holder.tv3=(TextView)convertView.findViewById(R.id.tv3);
			holder.tv4=(TextView)convertView.findViewById(R.id.tv4);
			// Created once per inflated row and cached in the holder; recycled rows reuse it
			// without reopening the asset.
			holder.font_txt= Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
			convertView.setTag(holder);
		}
		else
		{                   
			holder=(ViewHolder)convertView.getTag();
		}
		// An index at or past list.size() throws here, so items must not be removed from the
		// caller's list without notifying the adapter first.
		holder.tvAccountNo.setText(list.get(position).getAccNo());
		holder.tvIssuiDate.setText(list.get(position).getIssueDate());
		holder.tvDueDate.setText(list.get(position).getDueDate());
		holder.tvTitle.setText(list.get(position).getTitle());
		holder.tvReturnDate.setText(list.get(position).getReturnDate());
		
		holder.tvAccountNo.setTypeface(holder.font_txt);
		holder.tvReturnDate.setTypeface(holder.font_txt);
		holder.tvTitle.setTypeface(holder.font_txt);
		holder.tvDueDate.setTypeface(holder.font_txt);
		holder.tvIssuiDate.setTypeface(holder.font_txt);
		// tv1 to tv4 receive no text, only the font, so they keep the text defined in the layout.
		holder.tv1.setTypeface(holder.font_txt);
		holder.tv2.setTypeface(holder.font_txt);
		holder.tv3.setTypeface(holder.font_txt);
		holder.tv4.setTypeface(holder.font_txt);
		
		return convertView;
	}

}
