/*
 * Shows the achievement records passed in under the key Achivment. init reads that list from the
 * arguments and builds the adapter over it. It then shows either the list or, when the list is
 * empty, a placeholder image.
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
import com.alledor.entab.management_Module.managementAdapters.StudentAchivementAdapter_mnt;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.principal_Module.principalModels.AchivmntModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StudentAchivement_mnt extends Fragment {
    ArrayList<AchivmntModel> list;
    ArrayList<AchivmntModel> arrayList;
    StudentAchivementAdapter_mnt adapter;
    ListView lst_vw;
    UtilInterface utilObj;
    ImageView tvMsg;
    Universal universal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must hold an ArrayList stored under Achivment, and init reads the same key
        // again before using it.
        arrayList = (ArrayList<AchivmntModel>) getArguments().getSerializable("Achivment");
        View view = inflater.inflate(R.layout.fragment_student_achivement_mnt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        universal = new Universal();
        init(view);
        return view;
    }

    private void init(View view) {
        arrayList = (ArrayList<AchivmntModel>) getArguments().getSerializable("Achivment");
        Typeface font_txt = Typeface.createFromAsset(getActivity().getAssets(), "Rupee_Foradian.ttf");
        lst_vw = (ListView) view.findViewById(R.id.lst_vw_fr_emplyee);
        tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        // The adapter is built before the size check, so it is created even for an empty list.
        adapter = new StudentAchivementAdapter_mnt(getActivity(), arrayList, lst_vw);

        // An empty list hides the ListView and shows the tvStatusMsg image instead. The adapter is
        // attached only when there is at least one record.
        if (arrayList.size() == 0) {
            tvMsg.setVisibility(View.VISIBLE);
            lst_vw.setVisibility(View.GONE);
        } else {
            lst_vw.setVisibility(View.VISIBLE);
            lst_vw.setAdapter(adapter);
            tvMsg.setVisibility(View.GONE);
        }
    }
}
