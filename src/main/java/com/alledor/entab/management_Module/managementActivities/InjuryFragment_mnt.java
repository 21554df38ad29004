/*
 * Fragment that lists injury records passed in through its arguments, or shows a status image when
 * there are none. onCreateView reads the list and loads a typeface, then init picks between the
 * empty state and binding InjuryAdapter_mnt.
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
import com.alledor.entab.management_Module.managementAdapters.InjuryAdapter_mnt;
import com.alledor.entab.principal_Module.health.ImmunizationModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class InjuryFragment_mnt extends Fragment {
    UtilInterface utilObj;
    ArrayList<ImmunizationModel> injuryList;
    Typeface typefacedd;
    ListView lst_vw;
    InjuryAdapter_mnt adapter;
    ImageView tvMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /// Inflate the layout for this fragment
        Bundle mBundle = getArguments();
        // Arguments must hold an ArrayList under the key "Injury", typed here as
        // ImmunizationModel. Missing arguments make mBundle null and throw here, and a missing key
        // makes injuryList null and throws on size() in init.
        injuryList = (ArrayList<ImmunizationModel>) mBundle.getSerializable("Injury");
        View view = inflater.inflate(R.layout.fragment_injury_mnt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        typefacedd = Typeface.createFromAsset(getActivity().
                getAssets(), "untitled-font-6.ttf");
        init(view);
        return view;
    }

    private void init(View view) {
        tvMsg = view.findViewById(R.id.tvStatusMsg);
        lst_vw = view.findViewById(R.id.lst_vw_fr_emplyee);
        // With no records the status image is shown and the list is removed from the layout.
        // Otherwise only the list is made visible and tvMsg keeps its layout visibility.
        if (injuryList.size() == 0) {
            tvMsg.setVisibility(View.VISIBLE);
            lst_vw.setVisibility(View.GONE);
        } else {
            lst_vw.setVisibility(View.VISIBLE);
            adapter = new InjuryAdapter_mnt(getActivity(), typefacedd, injuryList, lst_vw);
            lst_vw.setAdapter(adapter);
        }
    }

}
