/*
 * Shows ImmunizationModel records in the immunization_layout_mnt row layout. Each row is inflated
 * once with a fixed "Remarks" label and an asset font cached in a ViewHolder on the view's tag.
 * Each bind copies three model fields into the row and applies the font to all six TextViews. The
 * ListView and typeface passed in are stored but not read by the shown methods.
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

import com.alledor.entab.principal_Module.health.ImmunizationModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class ImmunizationAdapter_mnt extends BaseAdapter
{
	Context context;
	ArrayList<ImmunizationModel> list;
	ListView list1;
	Typeface typefacedd;
	public ImmunizationAdapter_mnt(Context context, Typeface typefacedd, ArrayList<ImmunizationModel> list, ListView list1)
	{
		this.context = context;
		this.list=list;
		this.list1=list1;
		this.typefacedd = typefacedd;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder= null;
		if(convertView==null){
			holder= new ViewHolder();
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				convertView = mInflater.inflate(R.layout.immunization_layout_mnt, null);
			holder.tvAccountNo = (TextView)convertView.findViewById(R.id.tvAccountNo);
			holder.tvIssuiDate = (TextView)convertView.findViewById(R.id.tvIssuiDate);
			holder.tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
			holder.tvremarks = (TextView) convertView.findViewById(R.id.remarks);
			holder.tx1 = (TextView) convertView.findViewById(R.id.tx1);
			holder.txt2 = (TextView) convertView.findViewById(R.id.txt2);
				// The Remarks label is the same for every row, so it is set only when the view is
				// inflated, and recycled rows keep it.
				holder.tvremarks.setText("Remarks");

			holder.font_txt = Typeface.createFromAsset(context.getAssets(),"hwa_hwai_font.ttf");

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();

		}

		// Mapping follows the code: Title goes into tvAccountNo, Remarks into tvIssuiDate and
		// ImmunName into tvTitle, and all three are refreshed on every bind.
		holder.tvAccountNo.setText(list.get(position).getTitle());
		holder.tvIssuiDate.setText(list.get(position).getRemarks());
		holder.tvTitle.setText(list.get(position).getImmunName());

		// tx1 and txt2 keep the layout's own text and only receive the asset font.
		holder.tx1.setTypeface(holder.font_txt);
		holder.txt2.setTypeface(holder.font_txt);
		holder.tvremarks.setTypeface(holder.font_txt);
		holder.tvIssuiDate.setTypeface(holder.font_txt);
		holder.tvTitle.setTypeface(holder.font_txt);
		holder.tvAccountNo.setTypeface(holder.font_txt);



		return convertView;
	}

	private class ViewHolder {
		private TextView tvAccountNo, tvIssuiDate, tvTitle, tvremarks,tx1,txt2;


		private Typeface font_txt;

	}

}
