/*
 * Lists library reservations, one ReservationModel per row, showing a reservation date in
 * dd/MM/yyyy, a success value and a title. Rows are recycled through a ViewHolder kept in the view
 * tag, and all fields are rebound on each call. ActualDate parses the date string and also stores
 * its result in the ActualDate field, which the next row overwrites.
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

import com.alledor.entab.principal_Module.principalModels.ReservationModel;
import com.alledor.entab.ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StaffReservationAdapter_mnt extends BaseAdapter
{
	Context mContext;
	
	Context context;
	ListView list1;
	/**
	 * Replaced in the constructor by the caller's list reference, so getCount and getView read
	 * that list directly.
	 */
	ArrayList<ReservationModel> list =new ArrayList<ReservationModel>();
	public StaffReservationAdapter_mnt(Context applicationContext, Typeface typefacedd,ArrayList<ReservationModel> dataList2, ListView list1) 
	{
		this.context = applicationContext;
		this.list=dataList2;this.list1=list1;
		this.typefacedd=typefacedd;
	}
	Typeface typefacedd;
	private class ViewHolder
	{
		private TextView tvAccountNo,tvIssuiDate,remarks,tvTitle,tv1;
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Holds only the text from the most recent ActualDate call.
	 */
	String  ActualDate;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		final ViewHolder holder;
		if(convertView==null)
		{
			holder=new ViewHolder();
			LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=layoutInflater.inflate(R.layout.reservation_layout_mnt, null);
			holder.tvAccountNo=(TextView)convertView.findViewById(R.id.tvAccountNo);
			holder.tvIssuiDate=(TextView)convertView.findViewById(R.id.tvIssuiDate);
			holder.tvTitle=(TextView)convertView.findViewById(R.id.tvTitle);
			holder.tv1=(TextView)convertView.findViewById(R.id.tv1);
			holder.remarks=(TextView)convertView.findViewById(R.id.remarks);
			
			// Created once per inflated row and reused from the holder on recycled rows.
			holder.font_txt= Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
			convertView.setTag(holder);
		}
		else
		{                   
			holder=(ViewHolder)convertView.getTag();
		}
		// A date string that ActualDate cannot parse throws, and the exception leaves getView.
		holder.tvAccountNo.setText(ActualDate(list.get(position).getReservationDate()));
		
		// The success value is shown as received, with no "null" text check.
		holder.tvIssuiDate.setText(list.get(position).getReservationSuccessful());
	
		holder.tvTitle.setText(list.get(position).getTitle());
		// tv1 and remarks receive only the font; their text comes from the layout.
		holder.tv1.setTypeface(holder.font_txt);
		holder.remarks.setTypeface(holder.font_txt);
		holder.tvAccountNo.setTypeface(holder.font_txt);
		holder.tvTitle.setTypeface(holder.font_txt);
		holder.tvIssuiDate.setTypeface(holder.font_txt);
		
		return convertView;
	}
	// Extracts the millisecond value from a "/Date(ms+zone)/" string and formats it
	private String ActualDate(String text) {
		// Only "+" is split on. For "/Date(1700000000000+0530)/" the two splits leave
		// "1700000000000". With a "-" offset or no offset, the leftover text stays attached and
		// Long.parseLong throws NumberFormatException. A string without "(" throws
		// ArrayIndexOutOfBoundsException.
		String [] str=text.split("\\(");
		String [] str2=str[1].split("\\+");
		String date=str2[0];
		
		Date dt= new Date(Long.parseLong(date));

		// Formats in the device's default time zone, so the offset from the string is ignored.
		SimpleDateFormat dtf = new SimpleDateFormat("dd/MM/yyyy");
		ActualDate=dtf.format(dt);
		
		return ActualDate;
		

	}

}
