/*
 * Binds month-wise assignment rows (user type, month, count) into rows inflated from
 * mothly_assign_layout, and opens MonthDetailClass_mnt when a row's view_assign text is clicked.
 * getView keeps a ViewHolder in each row's tag, so findViewById and font loading run only when a
 * new row view is inflated, and recycled rows just rebind texts and the listener. The click
 * handler takes its data from AssignmentClass_mnt's static staffDetailModelArrayList rather than
 * from the list passed here, so both lists must hold the same rows in the same order.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementActivities.AssignmentClass_mnt;
import com.alledor.entab.management_Module.managementActivities.MonthDetailClass_mnt;
import com.alledor.entab.management_Module.managementModel.MonthAssignmentModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class MonthDetailAdapter_mnt extends BaseAdapter {
	Context context;
	ArrayList<MonthAssignmentModel> list;
	Context mContext;
	String ActualDate;
	Typeface typefacedd;

	/**
	 * The typeface passed here is applied only to the view_assign text; the other text views get
	 * pt_semibold.ttf, loaded in getView.
	 */
	public MonthDetailAdapter_mnt(Context context,
			ArrayList<MonthAssignmentModel> list, Typeface typefacedd) {

		this.context = context;
		this.list = list;
		this.typefacedd = typefacedd;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the model, so a caller of getItem gets an Integer back.
		return position;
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
			convertView = inflater.inflate(R.layout.mothly_assign_layout, null);
			holder.tvAccountNo = (TextView) convertView
					.findViewById(R.id.tvAccountNo);
			holder.tvIssuiDate = (TextView) convertView
					.findViewById(R.id.tvIssuiDate);
			holder.tvtc = (TextView) convertView.findViewById(R.id.tvtc);
			holder.view_assign = (TextView) convertView
					.findViewById(R.id.view_assign);
			holder.view_assign_clk = (FrameLayout) convertView
					.findViewById(R.id.view_assign_clk);
			holder.total_text = (TextView)convertView.findViewById(R.id.total_text);
			// The font is loaded from assets once per inflated row view and kept in the holder, so
			// recycled rows reuse it instead of reloading.
			holder.font_txt = Typeface.createFromAsset(context.getAssets(),
					"pt_semibold.ttf");
			convertView.setTag(holder);

		}

		else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvAccountNo.setText(list.get(position).getUsertype());
		holder.tvIssuiDate.setText(list.get(position).getMonth());
		holder.tvtc.setText(list.get(position).getCount());
		holder.view_assign.setTypeface(typefacedd);
		holder.view_assign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is final and captured, and setOnClickListener replaces the previous
				// listener, so a recycled view's click always refers to the row currently bound to
				// it.
				String MONTHID=AssignmentClass_mnt.staffDetailModelArrayList.get(position).getMonthID();
				String MONTH_NAME=AssignmentClass_mnt.staffDetailModelArrayList.get(position).getMonth();
				String USERTYPE=AssignmentClass_mnt.staffDetailModelArrayList.get(position).getUsertype();
				// The three values travel as string extras under the keys MONTHID, MONTH_NAME and
				// USERTYPE, and must be read back under those same keys.
				Intent i =new Intent(context,MonthDetailClass_mnt.class );
				i.putExtra("MONTHID",MONTHID);
				i.putExtra("MONTH_NAME",MONTH_NAME);
				i.putExtra("USERTYPE",USERTYPE);
				context.startActivity(i);

			}
		});
		holder.view_assign.setTextColor(Color.parseColor("#FFC94412"));
		holder.tvAccountNo.setTypeface(holder.font_txt);
		holder.tvIssuiDate.setTypeface(holder.font_txt);
		holder.tvtc.setTypeface(holder.font_txt);
		holder.total_text.setTypeface(holder.font_txt);
		return convertView;

	}

	private class ViewHolder {
		private TextView tvAccountNo;
		private TextView tvIssuiDate;
		private TextView tvtc;
		private TextView view_assign;
		FrameLayout view_assign_clk;
		private Typeface font_txt;
		private TextView total_text;

	}

}
