/*
 * Shows the fee collection rows passed in the FeeHeadDetailArray argument in a ListView through
 * PFeeCollectAdapter, or a status image when there are none. The list is read from the arguments
 * in onCreateView and then checked in initialise, so callers are expected to set that argument
 * before the fragment is shown.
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
import com.alledor.entab.management_Module.managementModel.FeeCollectionModel;
import com.alledor.entab.principal_Module.principalAdapters.PFeeCollectAdapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class PFeeCollectFragment extends Fragment {

    ListView listfeecollection;
    Typeface typeface1;
    UtilInterface utilObj;
    ImageView tvStatusMsg;
    /**
     * Public, and set from the fragment arguments each time the view is created.
     */
    public ArrayList<FeeCollectionModel> feeModelArrayList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_p_fee_collect, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        if (getArguments() != null) {
            feeModelArrayList = (ArrayList<FeeCollectionModel>) this.getArguments().getSerializable("FeeHeadDetailArray");
        }
        initialise(view);
        return view;
    }

    private void initialise(View view){
        // The typeface comes from assets and is handed to the adapter for its rows.
        typeface1 = Typeface.createFromAsset(this.getActivity().getAssets(), "untitled-font-6.ttf");
        listfeecollection = view.findViewById(R.id.listfeecollection);
        tvStatusMsg = view.findViewById(R.id.tvStatusMsg);

        // Only one of the list and the status image stays visible: a non-empty list gets the
        // adapter and is shown, an empty one shows only the status image.
        if (feeModelArrayList.size() != 0) {
            PFeeCollectAdapter adapter = new PFeeCollectAdapter(typeface1, getActivity(), feeModelArrayList);
            listfeecollection.setAdapter(adapter);
            tvStatusMsg.setVisibility(View.GONE);
            listfeecollection.setVisibility(View.VISIBLE);
        } else {
            tvStatusMsg.setVisibility(View.VISIBLE);
            listfeecollection.setVisibility(View.GONE);
        }
    }
}
