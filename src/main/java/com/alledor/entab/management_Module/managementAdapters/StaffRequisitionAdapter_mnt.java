/*
 * Lists library requisitions, one Requisition per row: author, publisher, title and a request date
 * converted to dd/MM/yyyy. getView recycles rows through a ViewHolder kept in the view tag and
 * rebinds every field on each call. ActualDate does the date conversion and also leaves its result
 * in the ActualDate field, which the next bound row overwrites.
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

import com.alledor.entab.principal_Module.principalActivities.Requisition;
import com.alledor.entab.ui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StaffRequisitionAdapter_mnt extends BaseAdapter
{
	Context mContext;
	
	Context context;
	ListView list1;
	/**
	 * The constructor replaces this with the caller's list reference, so the adapter always shows
	 * that list's current contents.
	 */
	ArrayList<Requisition> list =new ArrayList<Requisition>();
	public StaffRequisitionAdapter_mnt(Context applicationContext, Typeface typefacedd,ArrayList<Requisition> dataList2, ListView list1) 
	{
		this.context = applicationContext;
		this.list=dataList2;this.list1=list1;
		this.typefacedd=typefacedd;
	}
	Typeface typefacedd;
	private class ViewHolder
	{
		private TextView tvAccountNo,tvIssuiDate,tv3,tvTitle,tv,tv1,tvDueDate;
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
	 * Holds the text from the most recent ActualDate call only; each bound row overwrites it.
	 */
	String  ActualDate;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null)
		{
			holder=new ViewHolder();
			LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=layoutInflater.inflate(R.layout.requisition_layout_mnt, null);
			holder.tvAccountNo=(TextView)convertView.findViewById(R.id.tvAccountNo);
			holder.tvIssuiDate=(TextView)convertView.findViewById(R.id.tvIssuiDate);
			holder.tvDueDate=(TextView)convertView.findViewById(R.id.tvDueDate);
			holder.tvTitle=(TextView)convertView.findViewById(R.id.tvTitle);
			holder.tv=(TextView)convertView.findViewById(R.id.tv);
			holder.tv1=(TextView)convertView.findViewById(R.id.tv1);
			holder.tv3=(TextView)convertView.findViewById(R.id.tv3);
			
			// Created once per inflated row and cached in the holder for reuse on recycled rows.
			holder.font_txt= Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");
			convertView.setTag(holder);
		}
		else
		{                   
			holder=(ViewHolder)convertView.getTag();
		}
		holder.tvAccountNo.setText(list.get(position).getAuthor());
		// Publisher text "null", in any case, becomes an empty cell; a Java null would throw.
		// Author and title are shown unchecked.
		if(!list.get(position).getPublisher().equalsIgnoreCase("null"))
			holder.tvIssuiDate.setText(list.get(position).getPublisher());
		else
			holder.tvIssuiDate.setText("");
	
		// If the request date lacks "(" or the expected digits, ActualDate throws, and the
		// exception propagates out of getView.
		holder.tvDueDate.setText(ActualDate(list.get(position).getRequestDate()));
		
		holder.tvTitle.setText(list.get(position).getTitle());
		
		
		
		holder.tvIssuiDate.setTypeface(holder.font_txt);
		holder.tvAccountNo.setTypeface(holder.font_txt);
		holder.tvTitle.setTypeface(holder.font_txt);
		holder.tvDueDate.setTypeface(holder.font_txt);
		holder.tv1.setTypeface(holder.font_txt);
		holder.tv.setTypeface(holder.font_txt);
		holder.tv3.setTypeface(holder.font_txt);
		
		return convertView;
	}
	// Extracts the millisecond value from a "/Date(ms+zone)/" string and formats it
	private String ActualDate(String text) {
		// For "/Date(1700000000000+0530)/", splitting on "(" leaves "1700000000000+0530)/" and
		// splitting at the offset sign or ")" leaves "1700000000000". If there is no "(" this throws
		// ArrayIndexOutOfBoundsException. A "+" or "-" offset, or none, is dropped along with ")/".
		String [] str=text.split("\\(");
		String [] str2=str[1].split("(?<=\\d)[+\\-]|\\)");
		String date=str2[0];
		
		// Long.parseLong throws NumberFormatException unless only digits remain after the splits;
		// the value is read as epoch milliseconds.
		Date dt= new Date(Long.parseLong(date));

		// SimpleDateFormat uses the device's default time zone, so the offset in the source string
		// plays no part, and the printed day can differ from the day in that offset's zone.
		SimpleDateFormat dtf = new SimpleDateFormat("dd/MM/yyyy");
		ActualDate=dtf.format(dt);
		
		return ActualDate;
		
		
	}

}
