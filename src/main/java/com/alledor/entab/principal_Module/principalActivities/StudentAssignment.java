/*
 * Presents four selectable tabs above a frame container and fills that container with a
 * StudentHomework fragment for the chosen tab. The four lists read in onCreateView (homework,
 * activity, circular, project) are forwarded unchanged to every StudentHomework instance, together
 * with a one-letter "Value" code that differs per tab. init builds the view, wires the four tab
 * layouts to onClick and shows the first tab's content. Each later tap restyles all four tabs and
 * replaces the container's fragment with a new one.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

/**
 * The selected tab is kept only as text colors and backgrounds. Because onCreateView always ends
 * in init, a rebuilt view starts on the first tab again.
 */
public class StudentAssignment extends Fragment implements View.OnClickListener {
    FrameLayout frm_Cntnr;
    LinearLayout first_layout;
    /**
     * Each LinearLayout is paired with the TextView whose color marks it as selected:
     * first_layout1 with first_layout, and so on. second_layout1 is looked up under the id
     * second_layout2.
     */
    TextView first_layout1;
    LinearLayout second_layout;
    TextView second_layout1;
    LinearLayout thrd_layout;
    TextView thrd_layout1;
    LinearLayout fourth_layout;
    TextView fourth_layout1;
    /**
     * Used only for the content that init shows first; every tap creates a fresh StudentHomework
     * instead of reusing this one.
     */
    StudentHomework homework;
    Universal universal;
    /**
     * Read once from the arguments and held so that every tab switch can pass all four lists on. A
     * missing key leaves its field null, and null is then forwarded as is.
     */
    ArrayList<Sttc_Modal> studentactivity;
    ArrayList<Sttc_Modal> studenthomework;
    ArrayList<Sttc_Modal> studentcurcular;
    ArrayList<Sttc_Modal> studentproject;

    UtilInterface utilObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments must be non-null here, so whoever creates this fragment has to set its
        // arguments before it is shown.
        studenthomework = (ArrayList<Sttc_Modal>) getArguments().getSerializable("HOMEWORK");
        studentactivity = (ArrayList<Sttc_Modal>) getArguments().getSerializable("ACTIVITY");
        studentcurcular = (ArrayList<Sttc_Modal>) getArguments().getSerializable("CIRCULAR");
        studentproject = (ArrayList<Sttc_Modal>) getArguments().getSerializable("PROJECT");
        View view =  inflater.inflate(R.layout.activity_student_assignment_menu, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        universal = new Universal();
        init(view);
        return view;
    }

    /**
     * Must run on the freshly inflated view, since every widget is looked up in it. Only the first
     * tab's text is turned white here; the backgrounds stay as the layout defines them until the
     * first tap.
     */
    private void init(View view) {
        homework = new StudentHomework();
        frm_Cntnr = (FrameLayout) view.findViewById(R.id.frm_cntnr11);
        first_layout = (LinearLayout) view.findViewById(R.id.first_layout);
        second_layout = (LinearLayout) view.findViewById(R.id.second_layout);
        thrd_layout = (LinearLayout) view.findViewById(R.id.thrd_layout);
        fourth_layout = (LinearLayout) view.findViewById(R.id.fouth_layout);
        first_layout1 = (TextView) view.findViewById(R.id.first_layout1);
        second_layout1 = (TextView) view.findViewById(R.id.second_layout2);
        thrd_layout1 = (TextView) view.findViewById(R.id.thrd_layout1);
        fourth_layout1 = (TextView) view.findViewById(R.id.fouth_layout1);
        first_layout1.setTextColor(Color.parseColor("#ffffff"));
        first_layout.setOnClickListener(this);
        second_layout.setOnClickListener(this);
        thrd_layout.setOnClickListener(this);
        fourth_layout.setOnClickListener(this);
        // The first tab's content is shown as soon as the view is built, before any tap. It uses
        // the activity's support manager and replace, so a restored child is not kept beside it.
        FragmentManager frm_mngr = getActivity().getSupportFragmentManager();
        FragmentTransaction frm_trns = frm_mngr.beginTransaction();
        Bundle args = new Bundle();
        // "H" marks the first tab. The tap handlers send "H", "A", "P" and "C" for the first
        // through fourth tabs, in that order.
        args.putString("Value","H");
        args.putSerializable("ACTIVITY",studentactivity);
        args.putSerializable("CIRCULAR",studentcurcular);
        args.putSerializable("HOMEWORK",studenthomework);
        args.putSerializable("PROJECT",studentproject);
        homework.setArguments(args);
        // This and every later switch use replace on the same container id, which
        // removes what is there, so tabs never stack.
        frm_trns.replace(R.id.frm_cntnr11, homework);
        frm_trns.commit();
        // Asks the container to redraw once the new child has been placed in it.
        frm_Cntnr.invalidate();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.first_layout:
                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#037075"));
                fourth_layout1.setTextColor(Color.parseColor("#037075"));
                thrd_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                thrd_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                fourth_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                // Arguments are attached to the new instance before the transaction that adds it
                // is committed, which is when a fragment's arguments may still be set.
                StudentHomework stdntfee = new StudentHomework();
                FragmentManager frm_mngr = getFragmentManager();
                Bundle args = new Bundle();
                args.putString("Value","H");
                args.putSerializable("ACTIVITY",studentactivity);
                args.putSerializable("CIRCULAR",studentcurcular);
                args.putSerializable("HOMEWORK",studenthomework);
                args.putSerializable("PROJECT",studentproject);
                stdntfee.setArguments(args);
                FragmentTransaction frm_trns = frm_mngr.beginTransaction();
                frm_trns.replace(R.id.frm_cntnr11, stdntfee);
                // commit schedules the swap rather than running it at once, so the new fragment
                // appears on a later pass of the main thread.
                frm_trns.commit();
                break;
            case R.id.second_layout:
                first_layout1.setTextColor(Color.parseColor("#037075"));
                thrd_layout1.setTextColor(Color.parseColor("#037075"));
                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                fourth_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                thrd_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                fourth_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                StudentHomework stdntfee1 = new StudentHomework();
                FragmentManager frm_mngr1 = getFragmentManager();
                Bundle args1 = new Bundle();
                args1.putString("Value","A");
                args1.putSerializable("ACTIVITY",studentactivity);
                args1.putSerializable("CIRCULAR",studentcurcular);
                args1.putSerializable("HOMEWORK",studenthomework);
                args1.putSerializable("PROJECT",studentproject);
                stdntfee1.setArguments(args1);
                FragmentTransaction frm_trns1 = frm_mngr1.beginTransaction();
                frm_trns1.replace(R.id.frm_cntnr11, stdntfee1);
                frm_trns1.commit();
                break;
            case R.id.thrd_layout:
                fourth_layout1.setTextColor(Color.parseColor("#037075"));
                second_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout1.setTextColor(Color.parseColor("#037075"));
                thrd_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                thrd_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                fourth_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                StudentHomework stdntfee2 = new StudentHomework();
                FragmentManager frm_mngr2 = getFragmentManager();
                Bundle args2 = new Bundle();
                args2.putString("Value","P");
                args2.putSerializable("ACTIVITY",studentactivity);
                args2.putSerializable("CIRCULAR",studentcurcular);
                args2.putSerializable("HOMEWORK",studenthomework);
                args2.putSerializable("PROJECT",studentproject);
                stdntfee2.setArguments(args2);
                FragmentTransaction frm_trns2 = frm_mngr2.beginTransaction();
                frm_trns2.replace(R.id.frm_cntnr11, stdntfee2);
                frm_trns2.commit();
                break;
            case R.id.fouth_layout:
                fourth_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout1.setTextColor(Color.parseColor("#037075"));
                thrd_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                thrd_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                fourth_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                StudentHomework stdntfee3 = new StudentHomework();
                FragmentManager frm_mngr3 = getFragmentManager();
                Bundle args3 = new Bundle();
                // The fourth tab is the only one that sends "C"; the lists passed with it are the
                // same four every tab gets.
                args3.putString("Value","C");
                args3.putSerializable("ACTIVITY",studentactivity);
                args3.putSerializable("CIRCULAR",studentcurcular);
                args3.putSerializable("HOMEWORK",studenthomework);
                args3.putSerializable("PROJECT",studentproject);
                stdntfee3.setArguments(args3);
                FragmentTransaction frm_trns3 = frm_mngr3.beginTransaction();
                frm_trns3.replace(R.id.frm_cntnr11, stdntfee3);
                frm_trns3.commit();
                break;
            default:
                break;
        }
    }
}
