/*
 * Fragment that lists ManagementMainPage.payrollModelArrayList through PayrollAdapter with an icon
 * font, hides its own header block, and shows a status image in place of the list when that shared
 * list is empty.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.PayrollAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class PayrollFragment extends Fragment {
	UtilInterface utilObj;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.payrolllayout, container, false);
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");
		initialise(v);
		return v;
	}

	private void initialise(View v) {
		LinearLayout llayout = (LinearLayout) v.findViewById(R.id.headerrr);
		// The headerrr block is always hidden in this fragment, whatever the list holds.
		llayout.setVisibility(View.GONE);
		ImageView tvmsg = (ImageView) v.findViewById(R.id.tvStatusMsg);
		Typeface typeface6 = Typeface.createFromAsset(getActivity().getAssets(),
				"untitled-font-6.ttf");
		ListView libNewArr = (ListView) v.findViewById(R.id.listNewArriawal);
		// The static list is checked once at view creation; with rows it binds the adapter and
		// shows the list, otherwise it hides the list and shows the image, and rows added later do
		// not appear until the view is created again.
		if(ManagementMainPage.payrollModelArrayList.size()!=0) {
			PayrollAdapter pubObj = new PayrollAdapter(typeface6, getActivity(),ManagementMainPage.payrollModelArrayList);
			libNewArr.setAdapter(pubObj);
			tvmsg.setVisibility(View.GONE);
			libNewArr.setVisibility(View.VISIBLE);
		}else {
			tvmsg.setVisibility(View.VISIBLE);
			libNewArr.setVisibility(View.GONE);
		}
	}
}
