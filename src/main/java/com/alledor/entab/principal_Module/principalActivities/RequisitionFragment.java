/*
 * Shows a list of requisitions passed in through the fragment's arguments, or a status image when
 * that list is empty. onCreateView reads the list, inflates the layout and loads a font from
 * assets, then init picks which of the two views to show and binds the list to a
 * StaffRequisitionAdapter.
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
import com.alledor.entab.principal_Module.principalAdapters.StaffRequisitionAdapter;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class RequisitionFragment extends Fragment {
    ListView lst_vw;
    Universal universal;
    UtilInterface utilObj;
    Typeface typefacedd;
    String type;
    ImageView tvMsg;
    ArrayList<Sttc_Modal> list;


    ArrayList<Requisition> arrayList;
    StaffRequisitionAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments bundle must hold a serializable list under the key "Requisition"; the cast
        // to ArrayList<Requisition> is unchecked.
        arrayList = (ArrayList<Requisition>) getArguments().getSerializable("Requisition");
        View view =inflater.inflate(R.layout.stdnt_fee,container,false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        universal = new Universal();

        init(view);
        return view;
    }

    private void init(View view) {
        tvMsg = (ImageView)view.findViewById(R.id.tvStatusMsg);
        lst_vw = (ListView) view.findViewById(R.id.lst_vw_fr_emplyee);
        // An empty list shows only the status image, and no adapter is created.
        if (arrayList.size()==0){
            tvMsg.setVisibility(View.VISIBLE);
            lst_vw.setVisibility(View.GONE);
        }
        else {
            lst_vw.setVisibility(View.VISIBLE);
            // The adapter gets the font loaded above and the ListView itself along with the data.
            adapter = new StaffRequisitionAdapter(getActivity(), typefacedd, arrayList,lst_vw);
            lst_vw.setAdapter(adapter);
        }
    }
}
