/*
 * Shows the fee-collection rows that FeeCollectionActivity parsed into its static
 * feeModelArrayList, either as a list or, when there are none, as a status image. onCreateView
 * inflates the layout and passes the view to initialise, which chooses which of the two views to
 * show.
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
import com.alledor.entab.management_Module.managementAdapters.FeeCollectAdapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class FeeCollectFragment extends Fragment {

    Typeface typeface1;
    ListView libNewArr;
    ImageView tvStatusMsg;

    UtilInterface utilObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fee_collect_layout, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        //--Calling the Method--
        initialise(view);
        return view;
    }

    //---Method Defination---
    private void initialise(View view){

        // This font is handed to FeeCollectAdapter for drawing each row.
        typeface1 = Typeface.createFromAsset(getActivity().getAssets(),"untitled-font-6.ttf");

        //--Getting the Widgets--
        libNewArr = (ListView) view.findViewById(R.id.listNewArriawal);
        tvStatusMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);

        //--Setting the Listview

        if(FeeCollectionActivity.feeModelArrayList.size() != 0) {
            FeeCollectAdapter adapter = new FeeCollectAdapter(typeface1, getActivity(), FeeCollectionActivity.feeModelArrayList);
            libNewArr.setAdapter(adapter);
            tvStatusMsg.setVisibility(View.GONE);
            libNewArr.setVisibility(View.VISIBLE);
        }
        else {
            tvStatusMsg.setVisibility(View.VISIBLE);
            libNewArr.setVisibility(View.GONE);
        }

    }
}
