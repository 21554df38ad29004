/*
 * Shows injury records, held as ImmunizationModel objects, in the same immunization_layout_mnt
 * layout used for immunizations, changed at inflation time. At inflation, each new row reveals the
 * txt3rd container, relabels two headings as "Injury Date" and "Injury", and caches seven views
 * and an asset font in a ViewHolder tagged on the view. Each bind then fills four fields,
 * including medication, from the model at that position and restyles the text views.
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

import com.alledor.entab.principal_Module.health.ImmunizationModel;
import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class InjuryAdapter_mnt extends BaseAdapter
{
	Context context;
	ArrayList<ImmunizationModel> list;
	ListView list1;
	Typeface typefacedd;

	public InjuryAdapter_mnt(Context context, Typeface typefacedd, ArrayList<ImmunizationModel> list, ListView list1)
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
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
			holder.tcmedication = (TextView) convertView.findViewById(R.id.medication);
			holder.tvtxt1 = (TextView) convertView.findViewById(R.id.tx1);
			holder.tvtxt2 = (TextView) convertView.findViewById(R.id.txt2);
			// Revealing txt3rd and relabelling tx1 and txt2 happen only at inflation. Every row of
			// this adapter uses the same labels, so recycled views need no reset.
			holder.tvtxt3 = (LinearLayout) convertView.findViewById(R.id.txt3rd);
			holder.tvtxt3.setVisibility(View.VISIBLE);
			holder.tvtxt1.setText("Injury Date");
			holder.tvtxt2.setText("Injury");
			holder.tvremarks.setText("Remarks");
			holder.font_txt = Typeface.createFromAsset(context.getAssets(),"hwa_hwai_font.ttf");

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();

		}

		// The fields are swapped compared with the immunization adapter: ImmunName fills
		// tvAccountNo and Title fills tvTitle. Remarks still fills tvIssuiDate, and Medication
		// fills the medication view.
		holder.tvAccountNo.setText(list.get(position).getImmunName());
		holder.tvIssuiDate.setText(list.get(position).getRemarks());
		holder.tvTitle.setText(list.get(position).getTitle());
		holder.tcmedication.setText(list.get(position).getMedication());

		// All seven TextViews take the shared asset font. The txt3rd container is a LinearLayout
		// and is only made visible, never styled.
		holder.tvAccountNo.setTypeface(holder.font_txt);
		holder.tvIssuiDate.setTypeface(holder.font_txt);
		holder.tvTitle.setTypeface(holder.font_txt);
		holder.tcmedication.setTypeface(holder.font_txt);
		holder.tvremarks.setTypeface(holder.font_txt);
		holder.tvtxt1.setTypeface(holder.font_txt);
		holder.tvtxt2.setTypeface(holder.font_txt);


		return convertView;
	}

	private class ViewHolder {
		private TextView tvAccountNo, tvIssuiDate, tvTitle, tvremarks, tcmedication, tvtxt1, tvtxt2;
		private LinearLayout tvtxt3;

		private Typeface font_txt;

	}

}
