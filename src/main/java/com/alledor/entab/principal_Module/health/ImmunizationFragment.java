/*
 * Shows the immunization list passed in the fragment arguments under the key "Immunization", as a
 * serializable ArrayList of ImmunizationModel. onCreateView reads the list, inflates the shared
 * list screen, fetches the util service and loads a typeface, then calls init. init shows the
 * status image for an empty list, or else attaches an ImmunizationAdapter to the ListView.
 */
package com.alledor.entab.principal_Module.health;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class ImmunizationFragment extends Fragment {
    ArrayList<ImmunizationModel> arrayList;
    ListView lst_vw;
    ImageView tvMsg;
    ImmunizationAdapter adapter;
    UtilInterface utilObj;
    Typeface typefacedd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must contain the "Immunization" entry before the view is built, because
        // init calls size() on this list.
        arrayList = (ArrayList<ImmunizationModel>) getArguments().getSerializable("Immunization");

        View view = inflater.inflate(R.layout.stdnt_fee, container, false);

        InstanceFactory factory = InstanceFactory.getInstance();
        utilObj = (UtilInterface) factory.getServiceObject("util");
        typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");


        // init runs last because it needs both the inflated view and typefacedd.
        init(view);
        return view;
    }

    private void init(View view) {
        tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        lst_vw = (ListView) view.findViewById(R.id.lst_vw_fr_emplyee);

        // With an empty list the status image is shown, the list is hidden and no adapter is
        // created.
        if (arrayList.size() == 0) {
            tvMsg.setVisibility(View.VISIBLE);
            lst_vw.setVisibility(View.GONE);

        } else {
            lst_vw.setVisibility(View.VISIBLE);
            adapter = new ImmunizationAdapter(getActivity(), typefacedd, arrayList, lst_vw);
            lst_vw.setAdapter(adapter);

        }

    }


}
