/*
 * Fragment that lists the staff entries held in AssignmentClass_mnt.staffDetailModelArrayList
 * through MonthDetailAdapter_mnt, or shows a status image in place of the list when that shared
 * list is empty.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.MonthDetailAdapter_mnt;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class MonthAssignClass_mnt extends Fragment {

	ListView libNewArr;
	UtilInterface utilObj;
	ImageView tvmsg;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_month_assign_class_mnt,
				container, false);
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");
		initialise(v);
		return v;
	}

	/**
	 * The static list is read once here, when the view is created, so rows added to it later do
	 * not show until this view is created again.
	 */
	private void initialise(View v) {
		Typeface typeface6 = Typeface.createFromAsset(getActivity().getAssets(),
				"untitled-font-6.ttf");
		libNewArr = (ListView) v.findViewById(R.id.listNewArriawal);
		tvmsg = (ImageView) v.findViewById(R.id.tvStatusMsg);
		// With no rows the list is hidden and the status image shown; only the other branch builds
		// an adapter.
		if(AssignmentClass_mnt.staffDetailModelArrayList.size()== 0){
			libNewArr.setVisibility(View.GONE);
			tvmsg.setVisibility(View.VISIBLE);
		}else{
			tvmsg.setVisibility(View.GONE);
			libNewArr.setVisibility(View.VISIBLE);
			// Rows are drawn with the icon font loaded above, passed to the adapter along with the
			// shared list.
			MonthDetailAdapter_mnt pubObj = new MonthDetailAdapter_mnt(getActivity(),AssignmentClass_mnt.staffDetailModelArrayList, typeface6);
			libNewArr.setAdapter(pubObj);
		}
	}
}
