/*
 * Fragment that shows FeeCollectionActivity's monthly collection list. It sets the semibold font
 * on the three column headings and gives MpnthlyCollectAdapter the static
 * monthlyCollectModelArrayList and Dogra_Lines from FeeCollectionActivity, along with an icon font
 * for the rows.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.MpnthlyCollectAdapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class MonthCollectionFragment extends Fragment {

	ListView libNewArr;
	UtilInterface utilObj;
	Typeface typeface1;
	ImageView tvStatusMsg;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fee_detail_adapter, container,
				false);
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");
		initialise(v);
		return v;
	}

	/**
	 * Unlike the sibling fragments, there is no empty-list branch here; the adapter is always
	 * bound, so an empty list shows just the headings.
	 */
	private void initialise(View v) {

		Typeface typeface6 = Typeface.createFromAsset(getActivity().getAssets(),
				"pt_semibold.ttf");
		// This icon font goes only to the adapter for row drawing; the headings use the semibold
		// face loaded above.
		typeface1 = Typeface.createFromAsset(getActivity().getAssets(),
				"untitled-font-6.ttf");
		libNewArr = (ListView) v.findViewById(R.id.listNewArriawal);
		TextView snr = (TextView) v.findViewById(R.id.serial_number);
		TextView fname= (TextView) v.findViewById(R.id.name_student);
		TextView ed = (TextView) v.findViewById(R.id.section_class);
		ed.setTypeface(typeface6);
		snr.setTypeface(typeface6);
		fname.setTypeface(typeface6);
		// Both static fields are read once here, so their values when this view is created decide
		// what is shown.
		MpnthlyCollectAdapter pubObj = new MpnthlyCollectAdapter(typeface1,getActivity(),FeeCollectionActivity.monthlyCollectModelArrayList,FeeCollectionActivity.Dogra_Lines);
		libNewArr.setAdapter(pubObj);
	}
}
