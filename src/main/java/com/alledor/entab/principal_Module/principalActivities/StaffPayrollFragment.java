/*
 * Displays a list of staff payroll records handed in through the fragment's arguments.
 * onCreateView takes the list stored under "PAYROLL", inflates the layout, gets the "util"
 * service, loads a font asset and builds a Universal. It then calls init, which either shows the
 * status image for an empty list or binds the rows to a StaffPayrollAdapter.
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
import com.alledor.entab.principal_Module.principalAdapters.StaffPayrollAdapter;
import com.alledor.entab.principal_Module.principalModels.StaffPayrollModel;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StaffPayrollFragment extends Fragment {

    ArrayList<Sttc_Modal> list;
    ArrayList<StaffPayrollModel> arrayList;
    ListView lst_vw;
    Typeface typefacedd;
    Universal universal;
    UtilInterface utilObj;
    String type;
    StaffPayrollAdapter adapter;
    ImageView tvMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The caller must store a non-null list under "PAYROLL" before the fragment is shown,
        // because init calls size() on it.
        arrayList = (ArrayList<StaffPayrollModel>) getArguments().getSerializable("PAYROLL");
        View rootView = inflater.inflate(R.layout.stdnt_fee, container, false);
        this.utilObj =(UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        this.typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        this.universal = new Universal();
        init(rootView);
        return rootView;
    }

    private void init(View v) {
        tvMsg=(ImageView) v.findViewById(R.id.tvStatusMsg) ;
        lst_vw=(ListView) v. findViewById(R.id.lst_vw_fr_emplyee);
        // An empty list shows the status image, hides the list and builds no adapter. Otherwise
        // the image keeps whatever visibility the layout gives it.
        if(arrayList.size()==0   ){
            tvMsg.setVisibility(View.VISIBLE);
            lst_vw.setVisibility(View.GONE);

        }else {
            lst_vw.setVisibility(View.VISIBLE);

            adapter = new StaffPayrollAdapter(getActivity(),arrayList,lst_vw);
            lst_vw.setAdapter(adapter);
        }
    }
}
