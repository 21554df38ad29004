/*
 * Lists DataAnalysisModel entries as rows of fee_detail_adapter_layout, each showing a name and an
 * ID beside a numbered badge. getView inflates a row once, caching its three TextViews and a
 * semibold typeface in a ViewHolder. It then sets the badge by position and fills the row from the
 * list entry at that position.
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

import com.alledor.entab.management_Module.managementModel.DataAnalysisModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class UserDetailsAdapter extends BaseAdapter 
{
	/**
	 * Entries displayed, held by reference; getCount follows its current size.
	 */
	ArrayList<DataAnalysisModel> list;
	String ActualDate;
	Context context;
	Context mContext;
	Typeface typefacedd;

	/**
	 * The context must be non-null, since getView uses it for both the layout inflater and the
	 * asset font.
	 */
	public UserDetailsAdapter(Context context,ArrayList<DataAnalysisModel> list, Typeface typefacedd) 
	{
		this.context = context;
		this.list = list;
		this.typefacedd=typefacedd;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the model, and getItemId returns the same value.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fee_detail_adapter_layout, null);

			holder.tvIssuiDate = (TextView) convertView.findViewById(R.id.tvIssuiDate);
			holder.tvtc = (TextView) convertView.findViewById(R.id.tvtc);
			holder.txt_icn = (TextView) convertView.findViewById(R.id.txt_icn);

			// The font is loaded once when the row is first inflated and reused from the holder on
			// later binds.
			holder.font_txt = Typeface.createFromAsset(context.getAssets(), "pt_semibold.ttf");

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The badge number is the position plus one; for example, position 2 shows "3". Rows at
		// position 6 and later have their badge colour and number cleared.
		if (position==0)
		{
			holder.txt_icn.setBackgroundColor(Color.parseColor("#62cb31"));
			holder.txt_icn.setText("1");
		}
		else if (position==1)
		{
			holder.txt_icn.setBackgroundColor(Color.parseColor("#337ab7"));
			holder.txt_icn.setText("2");
		}
		else if (position==2)
		{
			holder.txt_icn.setBackgroundColor(Color.parseColor("#d9534f"));
			holder.txt_icn.setText("3");
		}
		else if (position==3)
		{
			holder.txt_icn.setBackgroundColor(Color.parseColor("#777777"));
			holder.txt_icn.setText("4");
		}
		else if (position==4)
		{
			holder.txt_icn.setBackgroundColor(Color.parseColor("#66cb31"));
			holder.txt_icn.setText("5");
		}
		else if (position==5)
		{
			holder.txt_icn.setBackgroundColor(Color.parseColor("#f0ad4e"));
			holder.txt_icn.setText("6");
		}
		else
		{
			// This reset matters because a view recycled from one of the first six rows would
			// otherwise keep that row's badge colour and number.
			holder.txt_icn.setBackgroundColor(Color.TRANSPARENT);
			holder.txt_icn.setText("");
		}

		holder.tvIssuiDate.setText(list.get(position).getName());
		// tvtc shows the entry's ID and tvIssuiDate its name, both in the semibold font.
		holder.tvtc.setText(list.get(position).getID());

		holder.tvIssuiDate.setTypeface(holder.font_txt);
		holder.tvtc.setTypeface(holder.font_txt);


		return convertView;
	}

	private class ViewHolder {

		private TextView tvIssuiDate,tvtc,txt_icn;
		private Typeface  font_txt;
	}

}
