/*
 * Shows a discipline list handed in through fragment arguments under the key "Discipline".
 * onCreateView reads the list, inflates the same layout the fee screen uses and calls init, which
 * either binds the list to a StudentDisciplineAdapter or, when the list is empty, shows the status
 * image instead.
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
import com.alledor.entab.principal_Module.principalAdapters.StudentDisciplineAdapter;
import com.alledor.entab.principal_Module.principalModels.DisciplineModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StudentDiscipline extends Fragment {
    ArrayList<DisciplineModel> arrayList;
    ArrayList<DisciplineModel> list;
    StudentDisciplineAdapter adapter;
    UtilInterface utilObj;
    Universal universal;
    ListView lst_vw;
    ImageView tvMsg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a list under "Discipline"; a missing entry leaves arrayList null
        // and init then fails at size().
        arrayList = (ArrayList<DisciplineModel>) this.getArguments().getSerializable("Discipline");
        View rootView = inflater.inflate(R.layout.stdnt_fee, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        init(rootView);
        return rootView;
    }

    private void init(View rootView) {
        arrayList = (ArrayList<DisciplineModel>) this.getArguments().getSerializable("Discipline");

        lst_vw = (ListView) rootView.findViewById(R.id.lst_vw_fr_emplyee);
        tvMsg = (ImageView) rootView.findViewById(R.id.tvStatusMsg);
        adapter = new StudentDisciplineAdapter(getActivity(),arrayList, lst_vw);
        adapter.notifyDataSetChanged();
        // An empty list hides the ListView and shows the status image; the adapter is then built
        // but never attached.
        if(arrayList.size()==0){
            tvMsg.setVisibility(View.VISIBLE);
            lst_vw.setVisibility(View.GONE);
        }else {
            lst_vw.setVisibility(View.VISIBLE);
            lst_vw.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            tvMsg.setVisibility(View.GONE);
        }
    }

}
