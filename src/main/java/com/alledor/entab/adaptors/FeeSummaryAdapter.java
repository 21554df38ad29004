/*
 * Builds fee-summary rows for a ListView from five parallel lists read at the same position:
 * entry1 holds the amount, entry3 the row label, entry2 and entry4 the header text, and entry5
 * whether that header shows. Rows labelled "Total" and "Paid" hide their own content and store
 * their amount and label in adapter fields. The later "Balance" row reads those fields to show all
 * three figures together in one summary block. That hand-off needs the Total and Paid rows to be
 * bound before the Balance row. Every other label is drawn as a plain installment line.
 */
package com.alledor.entab.adaptors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class FeeSummaryAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * getCount uses entry1's size, so entry2 to entry5 must hold at least as many elements or
	 * getView throws IndexOutOfBoundsException.
	 */
	private ArrayList<String> entry1, entry2, entry3, entry4;
	ListView list;
	private ArrayList<Boolean> entry5;
	/**
	 * value, value1, paid and sbuffer carry the Total and Paid labels and amounts across getView
	 * calls; each keeps whatever the last matching row wrote.
	 */
	String value, value1;
	/**
	 * Applied only to the three icon text views, when a row is first inflated.
	 */
	private Typeface typeface;
	String paid;
	private StringBuffer sbuffer;

	public FeeSummaryAdapter(Typeface typeface, Context c, ListView list,
			ArrayList<String> entry, ArrayList<String> entry2,
			ArrayList<String> entry3, ArrayList<String> entry4,
			ArrayList<Boolean> entry5) {
		mContext = c;
		this.list = list;
		this.entry1 = entry;
		this.entry2 = entry2;
		this.entry3 = entry3;
		this.entry4 = entry4;
		this.entry5 = entry5;
		this.typeface = typeface;
	}

	@Override
	public int getCount() {
		return entry1.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Each position is its own view type, so a recycled convertView only ever comes from the same
	 * position; with 10 entries the list keeps 10 separate types.
	 */
	@Override
	public int getViewTypeCount() {
		return getCount();
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// True shows the header with the month from entry4 and the receipt date from entry2; false
		// hides it.
		boolean headDetails = entry5.get(position);
		View view = convertView;
		// A first inflation loads the three fonts from assets and caches every view in a holder
		// stored as the tag; later binds take the holder from the tag.
		if (view == null) {

			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.inflate_summary, null);
			holder = new ViewHolder();
			holder.pt_regular = Typeface.createFromAsset(mContext.getAssets(),
					"pt_regular.ttf");
			holder.pt_semibold = Typeface.createFromAsset(mContext.getAssets(),
					"pt_semibold.ttf");
			holder.pt_bold = Typeface.createFromAsset(mContext.getAssets(),
					"pt_bold.ttf");

			holder.tvSumMonth = (TextView) view.findViewById(R.id.tvSumMonth);
			holder.tvReciptDate = (TextView) view
					.findViewById(R.id.tvReciptDate);
			holder.tvNameInstallment = (TextView) view
					.findViewById(R.id.tvNameInstallment);
			holder.tvInsMonth = (TextView) view.findViewById(R.id.tvInsMonth);
			holder.layoutHead = (LinearLayout) view
					.findViewById(R.id.layoutHead);
			holder.layoutGeneral = (LinearLayout) view
					.findViewById(R.id.layoutGeneral);
			holder.layoutsum = (LinearLayout) view
					.findViewById(R.id.headerTexVisible);

			holder.tvTotal = (TextView) view.findViewById(R.id.tvSumTotalDue);
			holder.tvtotal = (TextView) view.findViewById(R.id.tvsalary1);
			holder.tvPaid = (TextView) view.findViewById(R.id.tvSumTotalPaid);
			holder.tvpaid = (TextView) view.findViewById(R.id.tvsalary11111);
			holder.tvBalance = (TextView) view
					.findViewById(R.id.tvSumNetBalance);
			holder.tvbalance = (TextView) view.findViewById(R.id.tvsalary111);

			holder.tvpaidicon = (TextView) view
					.findViewById(R.id.tvgrossrupee);
			holder.tvBalanceicon = (TextView) view
					.findViewById(R.id.tvdiductionrupee);
			holder.tvbalanceicon = (TextView) view
					.findViewById(R.id.tvnetpayrupee);
			holder.tvpaidicon.setTypeface(typeface);
			holder.tvBalanceicon.setTypeface(typeface);
			holder.tvbalanceicon.setTypeface(typeface);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();
		if (!headDetails) {
			holder.layoutHead.setVisibility(View.GONE);
		} else {
			holder.layoutHead.setVisibility(View.VISIBLE);
			holder.tvSumMonth.setText(entry4.get(position));
			holder.tvReciptDate.setText(entry2.get(position));
		}

		// Total row: its amount goes into sbuffer and its label into value for the Balance row,
		// and its own summary block is hidden.
		if (entry3.get(position).equals("Total")) {
			sbuffer = new StringBuffer(entry1.get(position));

			value = entry3.get(position);
			 
			holder.layoutsum.setVisibility(View.GONE);
		}
		// Paid row: its amount and label are kept in paid and value1 the same way.
		if (entry3.get(position).equals("Paid")) {
			paid = entry1.get(position);
			value1 = entry3.get(position);
			 
			holder.layoutsum.setVisibility(View.GONE);
		}
		// Balance row fills the summary block from the stored Total and Paid values plus its own
		// amount and label; if no Total or Paid row has been bound yet, those fields are still
		// null.
		if (entry3.get(position).equals("Balance")) {
			holder.tvTotal.setText(sbuffer);
			holder.tvtotal.setText(value);
			holder.tvPaid.setText(paid);
			holder.tvpaid.setText(value1);
			holder.tvBalance.setText(entry1.get(position));
			holder.tvbalance.setText(entry3.get(position));
			holder.layoutsum.setVisibility(View.VISIBLE);
		}
		// Any other label shows the general line on a white background; the three special labels
		// hide it, leaving only the header or summary block.
		if (!entry3.get(position).equals("Total")
				&& !entry3.get(position).equals("Paid")
				&& !entry3.get(position).equals("Balance")) {
			holder.layoutGeneral.setVisibility(View.VISIBLE);
			 
			holder.layoutsum.setVisibility(View.GONE);
			holder.layoutGeneral.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			holder.layoutGeneral.setVisibility(View.GONE);
		}
		// Label and amount are written on every row, even where layoutGeneral is hidden.
		holder.tvNameInstallment.setText(entry3.get(position));
		holder.tvInsMonth.setText(entry1.get(position));
		// Fonts are reapplied on every bind, not only when the row is created.
		holder.tvTotal.setTypeface(holder.pt_regular);
		holder.tvtotal.setTypeface(holder.pt_semibold);
		holder.tvPaid.setTypeface(holder.pt_regular);
		holder.tvpaid.setTypeface(holder.pt_semibold);
		holder.tvBalance.setTypeface(holder.pt_regular);
		holder.tvbalance.setTypeface(holder.pt_semibold);
		holder.tvNameInstallment.setTypeface(holder.pt_semibold);
		holder.tvInsMonth.setTypeface(holder.pt_semibold);
		holder.tvSumMonth.setTypeface(holder.pt_semibold);
		holder.tvReciptDate.setTypeface(holder.pt_semibold);
		return view;
	}

	class ViewHolder {
		TextView tvSumMonth, tvtotal, tvReciptDate, tvBalanceicon, tvInsMonth,
				tvBalance, tvpaidicon, tvpaid, tvTotal, tvNameInstallment,
				tvPaid, tvbalanceicon, tvbalance;
		LinearLayout layoutHead, layoutGeneral, layoutsum;
		private Typeface font_txt;
		private Typeface pt_regular, pt_semibold, pt_bold;
	}
}
