/*
 * Shows one payroll row per StaffPayrollModel: a period from the X value, then gross, deduction
 * and net pay from the three Y values. Rows are recycled through a ViewHolder kept as the view
 * tag. The header background is set only at inflation, since it is the same for every row, while
 * all text is rebound on every call. Two fonts are used: the caller's typeface for the three
 * currency-sign views, and an asset font for the values and labels.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alledor.entab.principal_Module.principalModels.StaffPayrollModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class StaffPayrollAdapter_mnt extends BaseAdapter
{
	Context mContext;
	/**
	 * Supplied by the caller and applied only to the three currency-sign views.
	 */
	Typeface typefacedd;
	Context context;
	ListView list1;
	/**
	 * Replaced in the constructor by the caller's list, not a copy, so getCount tracks that list.
	 */
	ArrayList<StaffPayrollModel> list =new ArrayList<StaffPayrollModel>();
	public StaffPayrollAdapter_mnt(Context applicationContext, Typeface typefacedd,ArrayList<StaffPayrollModel> dataList2, ListView list1) 
	{
		this.context = applicationContext;
		this.list=dataList2;this.list1=list1;
		this.typefacedd=typefacedd;
	}

	private class ViewHolder
	{
		private TextView netpay,tvGross,date_slry,deduction,tvGrossLabel,tvDeductionLabel,tvNetPayLabel,tvdiductionrupee,tvgrossrupee,tvnetpayrupee;
		private Typeface font_txt;
		LinearLayout headlay;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null)
		{
			holder=new ViewHolder();
			LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView=layoutInflater.inflate(R.layout.list_payroll_layout, null);
			holder.date_slry=(TextView)convertView.findViewById(R.id.date_slry);
			holder.tvGross=(TextView)convertView.findViewById(R.id.tvGross);
			holder.deduction=(TextView)convertView.findViewById(R.id.deduction);
			holder.netpay=(TextView)convertView.findViewById(R.id.netpay);
			holder.tvnetpayrupee=(TextView)convertView.findViewById(R.id.tvnetpayrupee);
			holder.tvdiductionrupee=(TextView)convertView.findViewById(R.id.tvdiductionrupee);
			holder.tvgrossrupee=(TextView)convertView.findViewById(R.id.tvgrossrupee);
			// The label IDs differ from the field names: tvGrossLabel maps to tvsalary1,
			// tvDeductionLabel to tvsalary111 and tvNetPayLabel to tvsalary11111.
			holder.tvGrossLabel=(TextView)convertView.findViewById(R.id.tvsalary1);
			holder.tvNetPayLabel=(TextView)convertView.findViewById(R.id.tvsalary11111);
			holder.tvDeductionLabel=(TextView)convertView.findViewById(R.id.tvsalary111);
			holder.headlay=(LinearLayout)convertView.findViewById(R.id.headlay);
			// Set only at inflation because it never varies; recycled rows keep it.
			holder.headlay.setBackgroundResource(R.color.new_colorz);
			
			// Loaded once per inflated row and cached in the holder, so rebinding does not reread
			// the asset.
			holder.font_txt= Typeface.createFromAsset(context.getAssets(), "hwa_hwai_font.ttf");
			convertView.setTag(holder);
		}
		else
		{                   
			holder=(ViewHolder)convertView.getTag();
		}
		holder.date_slry.setText(list.get(position).getXaxis());
		// Gross may arrive as the text "null" in any case, which is shown as an empty cell; a Java
		// null would throw here. Deduction and net pay get no such check, so "null" text in them
		// is shown as is.
		if(!list.get(position).getYaxis1().equalsIgnoreCase("null"))
			holder.tvGross.setText(list.get(position).getYaxis1());
		else
			holder.tvGross.setText("");
		holder.deduction.setText(list.get(position).getYaxis2());
		holder.netpay.setText(list.get(position).getYaxis3());
		
		holder.tvgrossrupee.setTypeface(typefacedd);
		holder.tvdiductionrupee.setTypeface(typefacedd);
		holder.tvnetpayrupee.setTypeface(typefacedd);
		
		holder.date_slry.setTypeface(holder.font_txt);
		holder.tvGross.setTypeface(holder.font_txt);
		holder.netpay.setTypeface(holder.font_txt);
		holder.deduction.setTypeface(holder.font_txt);
		holder.tvGrossLabel.setTypeface(holder.font_txt);
		holder.tvNetPayLabel.setTypeface(holder.font_txt);
		holder.tvDeductionLabel.setTypeface(holder.font_txt);
		
		return convertView;
	}

}
