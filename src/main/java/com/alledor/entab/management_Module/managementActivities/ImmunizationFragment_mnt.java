/*
 * Fragment that lists immunization records passed in through its arguments, or shows a status
 * image when there are none. onCreateView reads the list and loads a typeface, then init either
 * hides the list or binds it to ImmunizationAdapter_mnt.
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
import com.alledor.entab.management_Module.managementAdapters.ImmunizationAdapter_mnt;
import com.alledor.entab.principal_Module.health.ImmunizationModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class ImmunizationFragment_mnt extends Fragment {
    UtilInterface utilObj;
    ArrayList<ImmunizationModel> arrayList;
    Typeface typefacedd;
    ListView lst_vw;
    ImmunizationAdapter_mnt adapter;
    ImageView tvMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /// Inflate the layout for this fragment
        Bundle mBundle = getArguments();
        // Arguments must hold an ArrayList of ImmunizationModel under the key "Immunization".
        // Without arguments mBundle is null and this line throws. If the key is absent, arrayList
        // is null and init throws on size(). The cast is unchecked.
        arrayList = (ArrayList<ImmunizationModel>) mBundle.getSerializable("Immunization");
        View view = inflater.inflate(R.layout.fragment_immunization_mnt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        typefacedd = Typeface.createFromAsset(getActivity().
                getAssets(), "untitled-font-6.ttf");
        init(view);
        return view;
    }

    private void init(View view) {
        tvMsg= view.findViewById(R.id.tvStatusMsg);
        lst_vw = view.findViewById(R.id.lst_vw_fr_emplyee);
        // An empty list shows tvMsg and removes the ListView from the layout. In the other branch
        // tvMsg is left at whatever visibility the layout gives it.
        if (arrayList.size() == 0) {
            tvMsg.setVisibility(View.VISIBLE);
            lst_vw.setVisibility(View.GONE);
        } else {
            lst_vw.setVisibility(View.VISIBLE);
            // The adapter receives the typeface, the records and the ListView itself.
            adapter = new ImmunizationAdapter_mnt(getActivity(), typefacedd, arrayList, lst_vw);
            lst_vw.setAdapter(adapter);
        }
    }
}
