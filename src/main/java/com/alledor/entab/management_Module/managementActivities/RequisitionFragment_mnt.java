/*
 * Displays a list of requisitions that the caller passes in through the fragment arguments.
 * onCreateView reads the list stored under the key Requisition and inflates the shared
 * library-style layout. It then loads the icon font and calls init. init either shows the
 * empty-status image or binds a StaffRequisitionAdapter_mnt to the list view. Nothing is fetched
 * here, so the list must be complete before the fragment is shown.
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
import com.alledor.entab.management_Module.managementAdapters.StaffRequisitionAdapter_mnt;
import com.alledor.entab.principal_Module.principalActivities.Requisition;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class RequisitionFragment_mnt extends Fragment {
    StaffRequisitionAdapter_mnt adapter;
    ArrayList<Sttc_Modal> list;
    ListView lst_vw;
    Universal universal;
    ImageView tvMsg;
    UtilInterface utilObj;
    Typeface typefacedd;
    ArrayList<Requisition> arrayList;
    String type;

    public RequisitionFragment_mnt() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // The arguments must be set and must hold a list under Requisition; a missing bundle fails
        // here, and a missing list fails at the size check in init.
        arrayList = (ArrayList<Requisition>) bundle.getSerializable("Requisition");
        View view = inflater.inflate(R.layout.studentlibrary_fragmnts, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        typefacedd = Typeface.createFromAsset(
                getActivity().getAssets(), "untitled-font-6.ttf");
        universal = new Universal();
        init(view);
        return view;
    }


    private void init(View view) {
        tvMsg=(ImageView)view.findViewById(R.id.tvStatusMsg);
        lst_vw = (ListView) view.findViewById(R.id.lst_vw_fr_emplyee);
        // An empty list hides the ListView and shows the status image in its place. Otherwise the
        // adapter receives the activity, the icon font, the list and the ListView itself.
        if (arrayList.size() == 0) {
            tvMsg.setVisibility(view.VISIBLE);
            lst_vw.setVisibility(view.GONE);
        } else {
            lst_vw.setVisibility(View.VISIBLE);
            adapter = new StaffRequisitionAdapter_mnt(getActivity(), typefacedd, arrayList, lst_vw);
            lst_vw.setAdapter(adapter);
        }
    }

}
