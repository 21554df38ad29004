/*
 * Displays staff attendance rows that the caller supplies through the fragment arguments.
 * onCreateView reads the list stored under the key ATTENDANCE and inflates the attendance layout.
 * It loads the icon font and calls init, which shows either the empty-status image or a
 * StaffAttendanceAdapter_mngmt on the list view. The fragment does no loading of its own, so the
 * list it receives is exactly what it shows.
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
import com.alledor.entab.management_Module.managementAdapters.StaffAttendanceAdapter_mngmt;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.principal_Module.principalModels.StaffAttendanceModel;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StaffAttendanceFragment_mngmt extends Fragment {

    StaffAttendanceAdapter_mngmt adapter;
    ArrayList<Sttc_Modal> list;
    ListView lst_vw;
    Universal universal;
    ImageView tvMsg;
    UtilInterface utilObj;
    Typeface typefacedd;
    ArrayList<StaffAttendanceModel> arrayList;
    String type;

    public StaffAttendanceFragment_mngmt() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // A bundle holding a list under ATTENDANCE is a precondition; a missing bundle throws
        // here, and a null list throws in init.
        arrayList = (ArrayList<StaffAttendanceModel>) bundle.getSerializable("ATTENDANCE");
        View view = inflater.inflate(R.layout.fragment_staff_attendance_mngmt, container, false);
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
        // An empty list hides the ListView and shows the status image. Otherwise the adapter gets
        // the activity, the list and the ListView, but not the icon font loaded above.
        if (arrayList.size() == 0) {
            tvMsg.setVisibility(View.VISIBLE);
            lst_vw.setVisibility(View.GONE);
        } else {
            lst_vw.setVisibility(View.VISIBLE);
            adapter = new StaffAttendanceAdapter_mngmt(getActivity(), arrayList, lst_vw);
            lst_vw.setAdapter(adapter);
        }
    }

}
