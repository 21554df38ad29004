/*
 * Hosts two tabs for one staff member in the child container frm_cntnr11: attendance records and
 * leave history. The fragment's arguments supply the attendance list and the employee id. The
 * attendance tab passes the list to StaffAttendanceFragment, and the leave tab passes the id to
 * Staff_leave_history. A tab tap recolors both tab labels and backgrounds, then replaces the child
 * fragment.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalModels.StaffAttendanceModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class Emp_Attandace_Fragment extends Fragment implements View.OnClickListener {
    FrameLayout frm_Cntnr;
    LinearLayout first_layout, second_layout;
    TextView first_layout1, second_layout1;

    ArrayList<StaffAttendanceModel> attendanceFragmentArrayList;
    UtilInterface utilObj;
    String eid;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_staff_attendance, container, false);
        // The arguments must hold ATTENDANCE as an ArrayList of StaffAttendanceModel.
        // String.valueOf turns a missing EMPID into the text "null".
        attendanceFragmentArrayList = (ArrayList<StaffAttendanceModel>) getArguments().getSerializable("ATTENDANCE");
         eid = String.valueOf(getArguments().getSerializable("EMPID"));
        Log.e("empid",eid);

        findid(rootView);
        return rootView;
    }

    public void findid(View rootView) {
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // This first child gets TYPE "Student" as well as the list; the one built on an attendance
        // tab tap receives only ATTENDANCE.
        StaffAttendanceFragment fragment = new StaffAttendanceFragment();
        Bundle args = new Bundle();
        args.putString("TYPE", "Student");
        args.putSerializable("ATTENDANCE", attendanceFragmentArrayList);
        fragment.setArguments(args);
        frm_Cntnr = (FrameLayout) rootView.findViewById(R.id.frm_cntnr11);
        first_layout = (LinearLayout) rootView.findViewById(R.id.first_layout);
        second_layout = (LinearLayout) rootView.findViewById(R.id.second_layout);
        first_layout1 = (TextView) rootView.findViewById(R.id.first_layout1);
        second_layout1 = (TextView) rootView.findViewById(R.id.second_layout2);
        // A white first label marks the attendance tab as selected at start.
        first_layout1.setTextColor(Color.parseColor("#ffffff"));

        first_layout.setOnClickListener(this);
        second_layout.setOnClickListener(this);
        // This uses the child fragment manager, so the fragment is added as a child and is kept
        // across view re-creation. Later tab taps replace it in the same container.
        if (getChildFragmentManager().findFragmentById(R.id.frm_cntnr11) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.frm_cntnr11, fragment).commit();
        }
        frm_Cntnr.invalidate();
    }

    /**
     * The replace is not added to the back stack, so Back does not step through earlier tabs.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frm_cntnr11, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN); // transition effect
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_layout:
                // The color calls override one another; the final state is a white selected label
                // and the other label at #037075, with the double-d drawable on the selected tab.
                second_layout1.setTextColor(Color.parseColor("#666666"));
                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                StaffAttendanceFragment fragment = new StaffAttendanceFragment();
                Bundle args = new Bundle();

                args.putSerializable("ATTENDANCE", attendanceFragmentArrayList);
                fragment.setArguments(args);
                replaceFragment(fragment);
                break;
            case R.id.second_layout:
                first_layout1.setTextColor(Color.parseColor("#666666"));
                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                Bundle args4 = new Bundle();
                // The id travels as a String under the key "eid", set from EMPID in onCreateView.
                args4.putSerializable("eid", eid);
                Staff_leave_history fragment4 = new Staff_leave_history();
                fragment4.setArguments(args4);
                replaceFragment(fragment4);
                break;
        }
    }

}
