/*
 * Hosts a two-tab view for one student: the first tab shows StudentAttendance and the second shows
 * Student_Leave_Fragment, each placed in frm_cntnr11 through the child fragment manager.
 * onCreateView reads "YEAR" and "Student_Id" from the fragment arguments, which must be set.
 * findid passes these values on with TYPE fixed to "Student". Tapping a tab restyles both labels
 * and replaces the child with a new instance.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class Student_Attandace_Fragment extends Fragment implements View.OnClickListener {
    /**
     * flag keeps the "TYPE" argument, but every child receives "Student" as its type instead.
     */
    String flag,year,Student_Id;
    UtilInterface utilObj;
    FrameLayout frm_Cntnr;
    TextView first_layout1,second_layout1;
    LinearLayout first_layout,second_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_staff_attendance, container, false);
        flag = getArguments().getString("TYPE");
        year=getArguments().getString("YEAR");
        Student_Id=getArguments().getString("Student_Id");
        findid(v);
        return v;
    }

    /**
     * Prepares the first tab's child, binds the tab views and marks the first label white as the
     * selected tab before adding the child.
     */
    public void findid(View view) {
        utilObj=(UtilInterface)InstanceFactory.getInstance().getServiceObject("util");
        StudentAttendance fr=new StudentAttendance();
        Bundle bundle5 = new Bundle();
        bundle5.putString("TYPE", "Student");
        bundle5.putString("YEAR",year);
        bundle5.putString("Student_Id",Student_Id);
        fr.setArguments(bundle5);
        frm_Cntnr = (FrameLayout) view.findViewById(R.id.frm_cntnr11);
        first_layout=(LinearLayout) view.findViewById(R.id.first_layout);
        second_layout=(LinearLayout) view.findViewById(R.id.second_layout);
        first_layout1=(TextView)view.findViewById(R.id.first_layout1);
        second_layout1=(TextView)view.findViewById(R.id.second_layout2);
        first_layout1.setTextColor(Color.parseColor("#ffffff"));
        first_layout.setOnClickListener(this);
        second_layout.setOnClickListener(this);
        // The child is added through the child fragment manager, so it is kept across view
        // re-creation and goes with this fragment. Later tab taps replace it in the same container.
        if (getChildFragmentManager().findFragmentById(R.id.frm_cntnr11) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.frm_cntnr11, fr).commit();
        }
        frm_Cntnr.invalidate();
    }
    /**
     * Swaps whatever child is in frm_cntnr11 for the given fragment with an open transition; the
     * transaction is not added to the back stack.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frm_cntnr11, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {

        // Each branch sets the label colours more than once, and the last write wins. The tapped
        // label ends white and the other ends #037075, while the tapped layout gets
        // p_assignmentbackgroundd and the other gets p_assignmentbackground.
        switch (v.getId()){
            case R.id.first_layout:
                second_layout1.setTextColor(Color.parseColor("#666666"));
                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                // The new child gets the same YEAR and Student_Id as the first build, so switching
                // back shows attendance for the same student.
                Bundle bundle1 = new Bundle();
                StudentAttendance fr=new StudentAttendance();
                bundle1.putString("TYPE", "Student");
                bundle1.putString("YEAR",year);
                bundle1.putString("Student_Id",Student_Id);
                fr.setArguments(bundle1);
                replaceFragment(fr);
                break;
            case R.id.second_layout:
                first_layout1.setTextColor(Color.parseColor("#666666"));
                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                // The leave tab gets the same three arguments, with TYPE again fixed to "Student".
                Bundle bundle5 = new Bundle();
                bundle5.putString("TYPE", "Student");
                bundle5.putString("YEAR",year);
                bundle5.putString("Student_Id",Student_Id);
                Student_Leave_Fragment fr4=new Student_Leave_Fragment();
                fr4.setArguments(bundle5);
                replaceFragment(fr4);
                break;
        }
    }
}
