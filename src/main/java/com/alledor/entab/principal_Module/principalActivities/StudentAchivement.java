/*
 * Shows a student's achievement list, passed in through the fragment arguments, or a status image
 * instead when that list is empty. onCreateView inflates the layout and hands the view to init,
 * which looks up the widgets and binds the list to a StudentAchivementAdapter.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.StudentAchivementAdapter;
import com.alledor.entab.principal_Module.principalModels.AchivmntModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StudentAchivement extends Fragment {

    ListView lst_vw;
    ImageView tvMsg;
    Universal universal;
    UtilInterface utilObj;
    ArrayList<AchivmntModel> arrayList;
    StudentAchivementAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        arrayList = (ArrayList<AchivmntModel>) getArguments().getSerializable("Achivment");
        View view =  inflater.inflate(R.layout.stdnt_fee, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        universal = new Universal();
        init(view);
        return view;
    }
    /**
     * Requires arguments holding a list under "Achivment". A missing key yields null, and the size
     * check then throws. An empty list hides the ListView and shows tvMsg; one or more items set
     * the adapter and hide tvMsg.
     */
    private void init(View view1) {
        arrayList = (ArrayList<AchivmntModel>) getArguments().getSerializable("Achivment");
        lst_vw = (ListView)view1.findViewById(R.id.lst_vw_fr_emplyee);
        tvMsg = (ImageView) view1.findViewById(R.id.tvStatusMsg);
        // Besides the context and the data, the adapter is also given the ListView it will be
        // attached to.
        adapter = new StudentAchivementAdapter(getActivity(),arrayList,lst_vw);
        if (arrayList.size()==0){
            tvMsg.setVisibility(View.VISIBLE);
            lst_vw.setVisibility(View.GONE);
        }
        else
        {
            lst_vw.setVisibility(View.VISIBLE);
            lst_vw.setAdapter(adapter);
            tvMsg.setVisibility(View.GONE);
        }

    }
}
