/*
 * Shows a list of DiseaseModel entries handed in through the fragment's arguments under the key
 * "Disease", or the status image when that list is empty. onCreateView reads the list and loads
 * the typeface before init, because init passes both to DiseaseAdapter_mnt.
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
import com.alledor.entab.management_Module.managementAdapters.DiseaseAdapter_mnt;
import com.alledor.entab.principal_Module.health.DiseaseModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class DiseaseFragment_mnt extends Fragment {

    ListView lst_vw;
    ImageView tvMsg;
    Typeface typefacedd;
    DiseaseAdapter_mnt adapter;
    ArrayList<DiseaseModel> arrayList;
    UtilInterface utilObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The fragment needs arguments holding a serializable ArrayList of DiseaseModel under
        // "Disease"; without arguments getArguments returns null and this line throws.
        arrayList = (ArrayList<DiseaseModel>) getArguments().getSerializable("Disease");
        View view = inflater.inflate(R.layout.fragment_disease_mnt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        init(view);
        return view;
    }

    private void init(View view) {

        tvMsg = view.findViewById(R.id.tvStatusMsg);
        lst_vw = view.findViewById(R.id.lst_vw_fr_emplyee);
        // An empty list shows the status image, hides the list view and builds no adapter; a null
        // list would throw here.
        if (arrayList.size() == 0) {
            tvMsg.setVisibility(View.VISIBLE);
            lst_vw.setVisibility(View.GONE);
        } else {
            lst_vw.setVisibility(View.VISIBLE);
            // The adapter is given the list view itself along with the typeface and the data.
            adapter = new DiseaseAdapter_mnt(getActivity(), typefacedd, arrayList, lst_vw);
            lst_vw.setAdapter(adapter);
        }
    }
}
