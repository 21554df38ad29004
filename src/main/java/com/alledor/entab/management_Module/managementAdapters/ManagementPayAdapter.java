/*
 * Shows a searchable payroll list, one row per ManagementPayModel with employee code, name, gross
 * pay, total deduction and net pay. The constructor keeps the caller's list for display and copies
 * it into list_inb. filter and filter_empty rebuild the shown rows from that copy, then notify the
 * view. Amount fields get a rupee-font icon beside them, and when UserTypeID is 7 the labels and
 * divider get a different style.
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

import com.alledor.entab.management_Module.managementModel.ManagementPayModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.Locale;

public class ManagementPayAdapter extends BaseAdapter {
	String ActualDate;
	Context context;
	/**
	 * list_inb is the copy taken at construction and is never changed by filtering. list is the
	 * caller's own ArrayList, so clearing it also empties the caller's list.
	 */
	ArrayList<ManagementPayModel> list,list_inb=new ArrayList<ManagementPayModel>();
	Typeface typeface1;

	public ManagementPayAdapter(Context context, ArrayList<ManagementPayModel> list) {
		this.context = context;
		this.list = list;
		this.list_inb.addAll(list);
		// The rupee font is loaded once here and shared by every row's three icon views.
		typeface1 = Typeface.createFromAsset(context.getAssets(), "Rupee_Foradian.ttf");
	}

	/**
	 * Matches the lowercased query against employee name or employee code. For example, "e10"
	 * keeps a row with code "E1023". An empty query restores all rows. Each row's name and code
	 * must be non-null, since toLowerCase is called on them.
	 */
	public void filter(String s)
	{
		s = s.toLowerCase(Locale.getDefault());
		list.clear();
		if (s.length() == 0) {
			list.addAll(list_inb);
		}
		else {
			for (ManagementPayModel parentInfo : list_inb)
			{
				if (parentInfo.getEName().toLowerCase(Locale.getDefault()).contains(s) || parentInfo.getEmployeeCode().toLowerCase(Locale.getDefault()).contains(s)) {
					list.add(parentInfo);
				}
			}
		}
		notifyDataSetChanged();
	}

	public int get_counts()
	{
		return  list.size();
	}


	/**
	 * Restores all rows only for a single space or "null" in any case. Any other query leaves
	 * nothing shown.
	 */
	public void filter_empty(String s) {
		s = s.toLowerCase(Locale.getDefault());
		list.clear();
		if (s.equalsIgnoreCase(" ")||s.equalsIgnoreCase("null")) {
			list.addAll(list_inb);
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {	
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {	
		return position;
	}

	private class ViewHolder {
		private TextView moredetails, balence, instal,tvIssuiDate,icon1,icon2,icon3,txticon,tvGrossLabel,tvDeductionLabel,tvNetPayLabel
				,Installment;
		private View viewss;
		private  Typeface font_txt;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			final LayoutInflater finalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = finalInflater.inflate(R.layout.management_payroll_detail, null);
			holder.instal=(TextView)convertView.findViewById(R.id.Instal);
			holder.balence=(TextView)convertView.findViewById(R.id.Balance);
			holder.txticon=(TextView)convertView.findViewById(R.id.tvGross);
			holder.tvIssuiDate=(TextView)convertView.findViewById(R.id.deduction);
			holder.moredetails=(TextView)convertView.findViewById(R.id.netpay);
			holder.icon1=(TextView)convertView.findViewById(R.id.tvgrossrupee);
			holder.icon2=(TextView)convertView.findViewById(R.id.tvdiductionrupee);
			holder.icon3=(TextView)convertView.findViewById(R.id.tvnetpayrupee);
			holder.tvGrossLabel=(TextView)convertView.findViewById(R.id.tvsalary1);
			holder.tvDeductionLabel=(TextView)convertView.findViewById(R.id.tvsalary111);
			holder.tvNetPayLabel=(TextView)convertView.findViewById(R.id.tvsalary11111);
			holder.viewss=convertView.findViewById(R.id.viewss);
			holder.Installment=(TextView)convertView.findViewById(R.id.Installment);
			// The semibold font is created per inflated row and kept in its holder.
			holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The holder field names differ from what they show. tvIssuiDate gets the total deduction,
		// instal the employee code, balence the name, moredetails the net pay and txticon the
		// gross pay.
		holder.tvIssuiDate.setText(list.get(position).getTotDed());
		holder.instal.setText(list.get(position).getEmployeeCode());
		holder.balence.setText(list.get(position).getEName());
		holder.moredetails.setText(list.get(position).getNetPay());
		holder.txticon.setText(list.get(position).getGrossPay());
		holder.icon1.setTypeface(typeface1);
		holder.icon1.setTextColor(Color.BLACK);

		holder.icon2.setTypeface(typeface1);
		holder.icon2.setTextColor(Color.BLACK);

		holder.icon3.setTypeface(typeface1);
		holder.icon3.setTextColor(Color.BLACK);

		// For user type 7, the three labels get the drawable background and white text, and the
		// divider gets a fixed colour. Other user types keep the layout's own styling.
		if (Singlton.getInstance().UserTypeID==7){
			holder.tvGrossLabel.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
			holder.tvDeductionLabel.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
			holder.tvNetPayLabel.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
			holder.viewss.setBackgroundColor(Color.parseColor("#0AADB2"));
			holder.tvGrossLabel.setTextColor(Color.parseColor("#ffffff"));
			holder.tvDeductionLabel.setTextColor(Color.parseColor("#ffffff"));
			holder.tvNetPayLabel.setTextColor(Color.parseColor("#ffffff"));
		}


		return convertView;
	}
}
