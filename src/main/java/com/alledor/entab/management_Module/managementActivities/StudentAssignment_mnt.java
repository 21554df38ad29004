/*
 * Shows four selectable headings above a container, each opening the same StudentHomework_mnt page
 * with a different one-letter Value code. onCreateView pulls four record lists out of the
 * arguments. init styles the headings and places the first mode in the container, and onClick
 * repeats that for whichever heading is tapped. Every page gets all four lists plus its code, and
 * the heading text colour and a marker view under it show the current choice.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StudentAssignment_mnt extends Fragment implements View.OnClickListener {
    /**
     * This is the FrameLayout with id frm_cntnr11 that every page is placed into.
     */
    FrameLayout frm_Cntnr;
    StudentHomework_mnt homework;
    UtilInterface utilObj;
    LinearLayout first_layout;
    LinearLayout second_layout;
    LinearLayout thrd_layout;
    LinearLayout fourth_layout;
    TextView first_layout1;
    TextView second_layout1;
    TextView thrd_layout1;
    TextView fourth_layout1;
    View first, second, thrid, fourth;
    Universal universal;
    /**
     * The four lists come from the keys HOMEWORK, ACTIVITY, CIRCULAR and PROJECT, and every page
     * built here receives them under the same keys.
     */
    ArrayList<Sttc_Modal> studenthomework;
    ArrayList<Sttc_Modal> studentactivity;
    ArrayList<Sttc_Modal> studentcurcular;
    ArrayList<Sttc_Modal> studentproject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The caller must set the arguments. A missing key leaves its field null, and that null is
        // passed on unchanged to every page.
        studenthomework = (ArrayList<Sttc_Modal>) getArguments().getSerializable("HOMEWORK");
        studentactivity = (ArrayList<Sttc_Modal>) getArguments().getSerializable("ACTIVITY");
        studentcurcular = (ArrayList<Sttc_Modal>) getArguments().getSerializable("CIRCULAR");
        studentproject = (ArrayList<Sttc_Modal>) getArguments().getSerializable("PROJECT");
        View view = inflater.inflate(R.layout.fragment_student_assignment_mnt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        universal = new Universal();
        init(view);
        return view;
    }

    private void init(View view) {
        Typeface font_txt = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");

        homework = new StudentHomework_mnt();
        frm_Cntnr = (FrameLayout) view.findViewById(R.id.frm_cntnr11);
        first_layout = (LinearLayout) view.findViewById(R.id.first_layout);
        second_layout = (LinearLayout) view.findViewById(R.id.second_layout);
        thrd_layout = (LinearLayout) view.findViewById(R.id.thrd_layout);
        fourth_layout = (LinearLayout) view.findViewById(R.id.fouth_layout);
        first_layout1 = (TextView) view.findViewById(R.id.first_layout1);
        second_layout1 = (TextView) view.findViewById(R.id.second_layout2);
        thrd_layout1 = (TextView) view.findViewById(R.id.thrd_layout1);
        fourth_layout1 = (TextView) view.findViewById(R.id.fouth_layout1);
        first = view.findViewById(R.id.first);
        second = view.findViewById(R.id.second);
        thrid = view.findViewById(R.id.third);
        fourth = view.findViewById(R.id.fourth);
        // On first show only the first heading is white and only its marker is visible. The other
        // headings keep their layout colour until a click sets them to #666666.
        first_layout1.setTextColor(Color.parseColor("#ffffff"));
        first_layout1.setTypeface(font_txt);
        second_layout1.setTypeface(font_txt);
        thrd_layout1.setTypeface(font_txt);
        fourth_layout1.setTypeface(font_txt);
        first.setVisibility(View.VISIBLE);
        second.setVisibility(View.GONE);
        thrid.setVisibility(View.GONE);
        fourth.setVisibility(View.GONE);
        first_layout.setOnClickListener(this);
        second_layout.setOnClickListener(this);
        thrd_layout.setOnClickListener(this);
        fourth_layout.setOnClickListener(this);
        // The opening page gets code H with all four lists, which is the same bundle the first
        // heading builds again in onClick.
        Bundle args = new Bundle();
        args.putString("Value", "H");
        args.putSerializable("ACTIVITY", studentactivity);
        args.putSerializable("CIRCULAR", studentcurcular);
        args.putSerializable("HOMEWORK", studenthomework);
        args.putSerializable("PROJECT", studentproject);
        homework.setArguments(args);
        // The first page is placed with replace through the activity's fragment manager, so a
        // restored page is not kept beside it; the click handlers replace through
        // getFragmentManager(). A replace only removes fragments that the manager it is called on
        // holds in frm_cntnr11.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frm_cntnr11, homework).commit();
        // invalidate only requests a redraw of the container. The commit above is asynchronous, so
        // the page is attached later.
        frm_Cntnr.invalidate();
    }

    /**
     * Each branch follows one pattern: the tapped heading gets white text and a visible marker,
     * the other three get #666666 and hidden markers, and a fresh page replaces the container. A
     * click on any other view id matches no case and changes nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_layout:
                second_layout1.setTextColor(Color.parseColor("#666666"));
                fourth_layout1.setTextColor(Color.parseColor("#666666"));
                thrd_layout1.setTextColor(Color.parseColor("#666666"));
                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                first.setVisibility(View.VISIBLE);
                second.setVisibility(View.GONE);
                thrid.setVisibility(View.GONE);
                fourth.setVisibility(View.GONE);
                // A new page instance is built on every tap, so tapping the current heading again
                // also swaps in a fresh copy.
                StudentHomework_mnt homeworkfrg = new StudentHomework_mnt();
                FragmentManager fragmentManager = getFragmentManager();
                Bundle args = new Bundle();
                args.putString("Value", "H");
                args.putSerializable("ACTIVITY", studentactivity);
                args.putSerializable("CIRCULAR", studentcurcular);
                args.putSerializable("HOMEWORK", studenthomework);
                args.putSerializable("PROJECT", studentproject);
                homeworkfrg.setArguments(args);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frm_cntnr11, homeworkfrg);
                fragmentTransaction.commit();
                break;
            case R.id.second_layout:
                first_layout1.setTextColor(Color.parseColor("#666666"));
                thrd_layout1.setTextColor(Color.parseColor("#666666"));
                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                fourth_layout1.setTextColor(Color.parseColor("#666666"));
                first.setVisibility(View.GONE);
                second.setVisibility(View.VISIBLE);
                thrid.setVisibility(View.GONE);
                fourth.setVisibility(View.GONE);
                // The second heading opens the page with code A. Apart from the code and which
                // heading is marked, this branch matches the first one.
                StudentHomework_mnt activities = new StudentHomework_mnt();
                FragmentManager fragmentManager1 = getFragmentManager();
                Bundle args1 = new Bundle();
                args1.putString("Value", "A");
                args1.putSerializable("ACTIVITY", studentactivity);
                args1.putSerializable("CIRCULAR", studentcurcular);
                args1.putSerializable("HOMEWORK", studenthomework);
                args1.putSerializable("PROJECT", studentproject);
                activities.setArguments(args1);
                FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                fragmentTransaction1.replace(R.id.frm_cntnr11, activities);
                fragmentTransaction1.commit();
                break;
            case R.id.thrd_layout:
                fourth_layout1.setTextColor(Color.parseColor("#666666"));
                second_layout1.setTextColor(Color.parseColor("#666666"));
                first_layout1.setTextColor(Color.parseColor("#666666"));
                thrd_layout1.setTextColor(Color.parseColor("#ffffff"));
                first.setVisibility(View.GONE);
                second.setVisibility(View.GONE);
                thrid.setVisibility(View.VISIBLE);
                fourth.setVisibility(View.GONE);
                // The third heading passes P and the fourth passes C, so the heading order is H,
                // A, P, C. That differs from the order in which the lists are read from the
                // arguments.
                StudentHomework_mnt project = new StudentHomework_mnt();
                FragmentManager fragmentManager3 = getFragmentManager();
                Bundle args3 = new Bundle();
                args3.putString("Value", "P");
                args3.putSerializable("ACTIVITY", studentactivity);
                args3.putSerializable("CIRCULAR", studentcurcular);
                args3.putSerializable("HOMEWORK", studenthomework);
                args3.putSerializable("PROJECT", studentproject);
                project.setArguments(args3);
                FragmentTransaction fragmentTransaction2 = fragmentManager3.beginTransaction();
                fragmentTransaction2.replace(R.id.frm_cntnr11, project);
                fragmentTransaction2.commit();
                break;
            case R.id.fouth_layout:
                fourth_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#666666"));
                first_layout1.setTextColor(Color.parseColor("#666666"));
                thrd_layout1.setTextColor(Color.parseColor("#666666"));
                first.setVisibility(View.GONE);
                second.setVisibility(View.GONE);
                thrid.setVisibility(View.GONE);
                fourth.setVisibility(View.VISIBLE);
                // The fourth heading's layout id is spelled fouth_layout in the resources, so this
                // case must use that id.
                StudentHomework_mnt circular = new StudentHomework_mnt();
                FragmentManager fragmentManager4 = getFragmentManager();
                Bundle args4 = new Bundle();
                args4.putString("Value", "C");
                args4.putSerializable("ACTIVITY", studentactivity);
                args4.putSerializable("CIRCULAR", studentcurcular);
                args4.putSerializable("HOMEWORK", studenthomework);
                args4.putSerializable("PROJECT", studentproject);
                circular.setArguments(args4);
                // As in the other branches, the commit is asynchronous. Rapid taps can queue
                // several replaces, and the last one committed is what stays in frm_cntnr11.
                FragmentTransaction fragmentTransaction3 = fragmentManager4.beginTransaction();
                fragmentTransaction3.replace(R.id.frm_cntnr11, circular);
                fragmentTransaction3.commit();
                break;
        }
    }
}
