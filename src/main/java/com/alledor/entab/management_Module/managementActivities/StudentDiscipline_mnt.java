/*
 * Displays the discipline records passed in the arguments under "Discipline" in a ListView through
 * StudentDisciplineAdapter_mnt, or the status image when there are none. No data is fetched here;
 * the list comes entirely from the fragment's arguments.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.StudentDisciplineAdapter_mnt;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.principal_Module.principalModels.DisciplineModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StudentDiscipline_mnt extends Fragment {

    ArrayList<DisciplineModel> arrayList;
    StudentDisciplineAdapter_mnt adapter;
    ListView lst_vw;
    UtilInterface utilObj;
    Universal universal;
    ArrayList<DisciplineModel> list;
    ImageView tvMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        arrayList = (ArrayList<DisciplineModel>) this.getArguments().getSerializable("Discipline");
        View view = inflater.inflate(R.layout.fragment_student_discipline_mnt, container, false);

        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        init(view);

        return view;
    }


    private void init(View view) {
        // The arguments must hold a non-null list under Discipline; a null one makes the size
        // check below throw.
        arrayList = (ArrayList<DisciplineModel>) this.getArguments().getSerializable("Discipline");
        lst_vw = view.findViewById(R.id.lst_vw_fr_emplyee);
        tvMsg = view.findViewById(R.id.tvStatusMsg);
        // The adapter also receives the ListView itself.
        adapter = new StudentDisciplineAdapter_mnt(getActivity(), arrayList, lst_vw);
        adapter.notifyDataSetChanged();


        // With an empty list the adapter is built but never attached to the ListView.
        if (arrayList.size() == 0) {
            tvMsg.setVisibility(View.VISIBLE);
            lst_vw.setVisibility(View.GONE);
        } else {

            lst_vw.setVisibility(View.VISIBLE);
            lst_vw.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            tvMsg.setVisibility(View.GONE);
        }
    }
}
