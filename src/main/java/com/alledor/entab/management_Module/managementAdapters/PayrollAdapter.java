/*
 * Shows payroll rows (month, gross, deduction, net pay) from payroll_layout, with rupee glyphs
 * drawn in a font loaded once in the constructor. Each bind sets the texts and fonts, recolours
 * labels when the user type is 7, and shows a detail icon only when the row has a non-empty
 * action. Tapping that icon opens a payroll detail screen chosen by user type, passing the action
 * as the month.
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
import android.widget.TextView;

import com.alledor.entab.management_Module.managementActivities.PayrollDetail;
import com.alledor.entab.management_Module.managementModel.PayrollModel;
import com.alledor.entab.principal_Module.principalActivities.PayrollDetail_Principal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

public class PayrollAdapter extends BaseAdapter {
	Context context;
	ArrayList<PayrollModel> list;
	Typeface typefacedd, typeface1;
	String ActualDate;

	/**
	 * The rupee font is created once here and shared by every row's three rupee icons.
	 */
	public PayrollAdapter(Typeface typefacedd2, Context context,
			ArrayList<PayrollModel> list) {
		this.context = context;
		this.list = list;
		this.typefacedd = typefacedd2;

		typeface1 = Typeface.createFromAsset(context.getAssets(),
				"Rupee_Foradian.ttf");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so row data can only be reached through list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.payroll_layout, null);

			holder.viewss = convertView.findViewById(R.id.viewss);
			holder.instal = (TextView) convertView.findViewById(R.id.Instal);
			holder.balence = (TextView) convertView.findViewById(R.id.tvGross);
			// txticon and detailIcon are looked up by the same id, so both fields point at one
			// view: it gets typefacedd and, for user type 7, the teal text colour.
			holder.txticon = (TextView) convertView.findViewById(R.id.detailsicon);
			holder.tvIssuiDate = (TextView) convertView
					.findViewById(R.id.deduction);
			holder.tvtc = (TextView) convertView.findViewById(R.id.netpay);

			holder.icon1 = (TextView) convertView.findViewById(R.id.tvgrossrupee);
			holder.icon2 = (TextView) convertView.findViewById(R.id.tvdiductionrupee);
			holder.icon3 = (TextView) convertView.findViewById(R.id.tvnetpayrupee);

			holder.tvGrossLabel = (TextView)convertView.findViewById(R.id.tvsalary1);
			holder.tvDeductionLabel = (TextView)convertView.findViewById(R.id.tvsalary111);
			holder.tvNetPayLabel = (TextView)convertView.findViewById(R.id.tvsalary11111);
			holder.detailIcon = (TextView)convertView.findViewById(R.id.detailsicon);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvIssuiDate.setText(list.get(position).getTotalDed());
		holder.instal.setText(list.get(position).getMonth());
		holder.balence.setText(list.get(position).getGross());
		holder.tvtc.setText(list.get(position).getNet());
		holder.txticon.setTypeface(typefacedd);
		// The three rupee icons always get the rupee font and black text.
		holder.icon1.setTypeface(typeface1);
		holder.icon1.setTextColor(Color.BLACK);

		holder.icon2.setTypeface(typeface1);
		holder.icon2.setTextColor(Color.BLACK);

		holder.icon3.setTypeface(typeface1);
		holder.icon3.setTextColor(Color.BLACK);

		// User type 7 gives the three column labels the p_assignmentbackgroundd background with
		// white text and tints the divider and detail icon teal; other user types keep the
		// layout's own colours.
		if(Singlton.getInstance().UserTypeID==7){
			holder.tvGrossLabel.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
			holder.tvDeductionLabel.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
			holder.tvNetPayLabel.setBackgroundResource(R.drawable.p_assignmentbackgroundd);

			holder.viewss.setBackgroundColor(Color.parseColor("#0AADB2"));

			holder.tvGrossLabel.setTextColor(Color.parseColor("#ffffff"));
			holder.tvDeductionLabel.setTextColor(Color.parseColor("#ffffff"));
			holder.tvNetPayLabel.setTextColor(Color.parseColor("#ffffff"));
			holder.detailIcon.setTextColor(Color.parseColor("#0AADB2"));
		}

		// An empty action means there is no detail to open, so the icon is hidden; a null action
		// would throw here.
		if(list.get(position).getAction().equalsIgnoreCase("")){
			// moredetails is never bound to a view in this layout
			if (holder.moredetails != null) {
				holder.moredetails.setVisibility(View.GONE);
			}
			holder.txticon.setVisibility(View.GONE);
		} else {
			holder.txticon.setVisibility(View.VISIBLE);
		}
		holder.txticon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// User type 4 opens the management PayrollDetail screen; every other user type
				// opens PayrollDetail_Principal.
				if(Singlton.getInstance().UserTypeID==4) {
					Intent i = new Intent(context, PayrollDetail.class);
					// Slashes in the action become dashes before it is sent as MONTH, e.g. an
					// action of "a/b" is passed as "a-b".
					i.putExtra("MONTH", list.get(position).getAction().replace("/", "-"));
					context.startActivity(i);
				}
				else{
					Intent i = new Intent(context, PayrollDetail_Principal.class);
					i.putExtra("MONTH", list.get(position).getAction().replace("/", "-"));
					context.startActivity(i);
				}
			}
		});

		return convertView;

	}

	private class ViewHolder {
		TextView tvIssuiDate;
		TextView instal;
		private View viewss;
		TextView tvtc;
		TextView balence;
		TextView moredetails;
		TextView txticon;
		TextView icon1;
		TextView icon2;
		TextView icon3;
		TextView tvGrossLabel;
		TextView tvDeductionLabel;
		TextView tvNetPayLabel;
		TextView detailIcon;

	}

}
