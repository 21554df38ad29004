/*
 * Shows allergy records passed in through the fragment's arguments, or a status image when there
 * are none. onCreateView reads the "Allergy" list and loads the font, and init then picks which
 * view to show and builds the adapter from both.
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
import com.alledor.entab.management_Module.managementAdapters.AllergyAdapter_mnt;
import com.alledor.entab.principal_Module.health.AllergyModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class AllergyFragment_mnt extends Fragment {

    ListView lst_vw;
    ImageView tvMsg;
    UtilInterface utilObj;
    ArrayList<AllergyModel> arrayList;
    AllergyAdapter_mnt adapter;
    Typeface typefacedd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires an arguments bundle that holds a serializable ArrayList under "Allergy"; a
        // missing bundle or entry fails here or at the size check in init.
        arrayList = (ArrayList<AllergyModel>) getArguments().getSerializable("Allergy");
        View view = inflater.inflate(R.layout.fragment_allergy_mnt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        init(view);
        return view;
    }

    private void init(View view) {
        tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        lst_vw = (ListView) view.findViewById(R.id.lst_vw_fr_emplyee);
        // With no records the list is hidden and no adapter is created; with records the status
        // image keeps its layout visibility.
        if (arrayList.size() == 0) {
            tvMsg.setVisibility(View.VISIBLE);
            lst_vw.setVisibility(View.GONE);
        } else {
            lst_vw.setVisibility(View.VISIBLE);
            adapter = new AllergyAdapter_mnt(getActivity(), typefacedd, arrayList, lst_vw);
            lst_vw.setAdapter(adapter);
        }
    }
}
