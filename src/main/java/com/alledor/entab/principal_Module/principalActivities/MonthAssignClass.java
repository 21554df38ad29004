/*
 * Shows the entries of the static staffDetailModelArrayList held by AssignmentClass in a ListView
 * through a MonthDetailAdapter, or a status image when that list is empty. The list is read only
 * once, while the view is built in onCreateView, so whatever fills it has to run before this
 * fragment is displayed.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.MonthDetailAdapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class MonthAssignClass extends Fragment {

    UtilInterface utilObj;
    ListView libNewArr;
    ImageView tvmsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_month, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialise(view);
        return view;
    }

    private void initialise(View view) {
        // The typeface is loaded from assets each time the view is created and is handed to the
        // adapter for its rows.
        Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        libNewArr = (ListView) view.findViewById(R.id.listNewArriawal);
        tvmsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        // Exactly one of the two views is left visible: an empty shared list shows only the status
        // image, otherwise only the ListView with its adapter.
        if (AssignmentClass.staffDetailModelArrayList.size() == 0) {
            libNewArr.setVisibility(View.GONE);
            tvmsg.setVisibility(View.VISIBLE);
        } else {
            tvmsg.setVisibility(View.GONE);
            libNewArr.setVisibility(View.VISIBLE);
            MonthDetailAdapter studentDetailAdapter = new MonthDetailAdapter(getActivity(), AssignmentClass.staffDetailModelArrayList, typeface1);
            libNewArr.setAdapter(studentDetailAdapter);
        }
    }
}
