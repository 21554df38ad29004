/*
 * Lists login counts for a week, one row per StudentDetailModel showing its Active label and its
 * New count. Each bind resets visibility, hides the row area for zero or "Mobile" rows and
 * re-attaches two click listeners, because row views are recycled. Either tap opens
 * LogindetailClass with the row's WFlag under "LOGIN" and, under "TITLE", a title picked from the
 * "W_" code the flag contains.
 */
package com.alledor.entab.management_Module.managementAdapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alledor.entab.management_Module.managementActivities.LogindetailClass;
import com.alledor.entab.management_Module.managementModel.StudentDetailModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class LoginWeekAdapter extends BaseAdapter {
	String ActualDate;
	Context context,mContext;
	Typeface typeface;
	ArrayList<StudentDetailModel> list;
	
	public LoginWeekAdapter(Context context, ArrayList<StudentDetailModel> list,
							   Typeface typeface) {
		this.context = context;
		this.list = list;
		this.typeface=typeface;
	}

	@Override
	public int getCount() {	
		return list.size();
	}

	/**
	 * Returns null here and 0 from getItemId for every position, so rows can only be read through
	 * list.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {	
		return 0;
	}

	
	private class ViewHolder {
		private TextView tvIssuiDate,tvtc,tvDetails;
		private LinearLayout text_class;
		private  Typeface font_txt;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			final LayoutInflater finalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = finalInflater.inflate(R.layout.head_list, null);
			holder.tvIssuiDate=(TextView)convertView.findViewById(R.id.tvIssuiDate);
			holder.tvtc=(TextView)convertView.findViewById(R.id.tvtc);
			holder.text_class=(LinearLayout)convertView.findViewById(R.id.text_class);
			holder.tvDetails=(TextView) convertView.findViewById(R.id.tviiii);
			// The asset font is created once per inflated row and reused when the row is recycled.
			holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}





		holder.tvIssuiDate.setText(list.get(position).getActive());

		// The count column shows getNew, where the monthly adapter shows getTC.
		holder.tvtc.setText(list.get(position).getNew());
		holder.tvDetails.setTypeface(typeface);

		// Hides the tappable area when the New count is "0" or the label is "Mobile". It is shown
		// again for other rows. New and Active must not be null.
		holder.text_class.setVisibility(View.VISIBLE);
		if (list.get(position).getNew().equalsIgnoreCase("0")){
			holder.text_class.setVisibility(View.GONE);

		}
		if (list.get(position).getActive().equalsIgnoreCase("Mobile")){
			holder.text_class.setVisibility(View.GONE);

		}
		if (list.get(position).getNew().equalsIgnoreCase("0")){
			holder.text_class.setVisibility(View.GONE);

		}
		holder.tvtc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// No action when New is "0" or Active is "Mobile". Otherwise the first matching
				// code picks the title; for example, "W_S" gives "Week Student Login".
				if (list.get(position).getNew().equalsIgnoreCase("0")||list.get(position).getActive().equalsIgnoreCase("Mobile")){

				}else {
					String title = null;

					if (list.get(position).getWFlag().contains("W_R")) {
						title = "Week Principal Login";
					} else if (list.get(position).getWFlag().contains("W_E")) {
						title = "Week Employee Login";
					} else if (list.get(position).getWFlag().contains("W_S")) {
						title = "Week Student Login";
					} else if (list.get(position).getWFlag().contains("W_P")) {
						title = "Week Parent Login";
					}

					Intent intent = new Intent(context, LogindetailClass.class);
					intent.putExtra("LOGIN", list.get(position).getWFlag());
					intent.putExtra("TITLE", title);
					context.startActivity(intent);
				}
			}
		});
		holder.text_class.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the zero check applies here. "Mobile" rows have this area hidden above, so
				// it takes no taps on them.
				if (list.get(position).getNew().equalsIgnoreCase("0")){

				}else {
					// When WFlag holds none of the four codes, title stays null and is sent as
					// null; this adapter has no generic fallback title.
					String title = null;

					if (list.get(position).getWFlag().contains("W_R")) {
						title = "Week Principal Login";
					} else if (list.get(position).getWFlag().contains("W_E")) {
						title = "Week Employee Login";
					} else if (list.get(position).getWFlag().contains("W_S")) {
						title = "Week Student Login";
					} else if (list.get(position).getWFlag().contains("W_P")) {
						title = "Week Parent Login";
					}

					Intent intent = new Intent(context, LogindetailClass.class);
					intent.putExtra("LOGIN", list.get(position).getWFlag());
					intent.putExtra("TITLE", title);
					context.startActivity(intent);
				}

			}
		});


		// The asset font is applied on every bind, after the text is set.
		holder.tvIssuiDate.setTypeface(holder.font_txt);
		holder.tvtc.setTypeface(holder.font_txt);
		return convertView;
	}
	

}
