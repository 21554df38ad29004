/*
 * Hosts a three-tab header whose selected tab decides which child fragment fills the frm_cntnr11
 * container. onCreateView reads the ExamID, Examname and flag arguments, and they are forwarded
 * unchanged in a new Bundle to each StudentExam_mnt created here. init puts that fragment in place
 * as the first tab. onClick restyles the labels and indicator views for the tapped tab and swaps
 * in StudentExam_mnt, Student_Performance_mnt or Report_Card_Fragment_mnt; only the first receives
 * arguments.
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
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StudentExamTab_mnt extends Fragment implements View.OnClickListener {

    StudentExam_mnt exam;
    LinearLayout first_layout, second_layout, second_layout3;
    TextView first_layout1, second_layout1, second_layou3;
    View first, second, second3;
    FrameLayout frm_Cntnr;
    /**
     * Forwarded as-is to StudentExam_mnt; it starts empty but is overwritten by the flag argument,
     * which may be null.
     */
    String flag = "";
    UtilInterface utilObj;
    Universal universal;

    /**
     * Exam IDs and names from the arguments, passed along without being read here.
     */
    ArrayList<String> examid;
    ArrayList<String> examname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // getArguments() must be non-null; missing keys just give null lists or a null flag.
        examid = StudentExamTab_mnt.this.getArguments().getStringArrayList("ExamID");
        examname = StudentExamTab_mnt.this.getArguments().getStringArrayList("Examname");
        flag = StudentExamTab_mnt.this.getArguments().getString("flag");

        View ctw = inflater.inflate(R.layout.fragment_student_exam_tab_mnt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        universal = new Universal();
        init(ctw);

        return ctw;
    }

    private void init(View view) {
        Typeface typeface2 = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ExamID", examid);
        bundle.putStringArrayList("Examname", examname);
        bundle.putString("flag", flag);

        exam = new StudentExam_mnt();
        exam.setArguments(bundle);

        frm_Cntnr = (FrameLayout) view.findViewById(R.id.frm_cntnr11);

        first_layout = (LinearLayout) view.findViewById(R.id.first_layout);
        second_layout = (LinearLayout) view.findViewById(R.id.second_layout);
        second_layout3 = (LinearLayout) view.findViewById(R.id.second_layout3);
        first_layout1 = (TextView) view.findViewById(R.id.first_layout1);
        second_layout1 = (TextView) view.findViewById(R.id.second_layout2);
        second_layou3 = (TextView) view.findViewById(R.id.second_layou3);
        first = view.findViewById(R.id.first);

        second3 = view.findViewById(R.id.second3);
        second = view.findViewById(R.id.second);

        // Only the first tab's label is set white at start; the other two keep their layout
        // colour, and second_layou3 also keeps its layout typeface.
        first_layout1.setTextColor(Color.parseColor("#ffffff"));
        first_layout1.setTypeface(typeface2);
        second_layout1.setTypeface(typeface2);

        // first, second and second3 act as selection indicators: exactly one is visible, matching
        // the white label.
        first.setVisibility(View.VISIBLE);
        second.setVisibility(View.GONE);
        second3.setVisibility(View.GONE);
        first_layout.setOnClickListener(this);
        second_layout.setOnClickListener(this);
        second_layout3.setOnClickListener(this);

        // The first tab's fragment is placed through this fragment's child fragment manager into
        // frm_cntnr11. Each run of init replaces whatever the container already holds.
        getChildFragmentManager().beginTransaction().replace(R.id.frm_cntnr11, exam).commit();
        frm_Cntnr.invalidate();
    }

    /**
     * Replaces whatever is in frm_cntnr11 using this fragment's child fragment manager, with the open
     * transition.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frm_cntnr11, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }


    @Override
    public void onClick(View v) {
        // Each case follows the same pattern: the tapped label turns white, the other two turn
        // grey #666666, only its indicator is shown, and the container content is replaced.
        switch (v.getId()) {
            case R.id.first_layout:
                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#666666"));
                second_layou3.setTextColor(Color.parseColor("#666666"));

                first.setVisibility(View.VISIBLE);
                second.setVisibility(View.GONE);
                second3.setVisibility(View.GONE);

                Bundle bundle = new Bundle();
                bundle.putStringArrayList("ExamID", examid);
                bundle.putStringArrayList("Examname", examname);
                bundle.putString("flag", flag);
                // A new StudentExam_mnt is built on every tap, so returning to this tab starts it
                // again from its arguments rather than reusing the earlier instance.
                exam = new StudentExam_mnt();
                exam.setArguments(bundle);
                replaceFragment(exam);
                break;

            case R.id.second_layout:
                second_layout1.setTextColor(Color.parseColor("#ffffff"));

                second_layou3.setTextColor(Color.parseColor("#666666"));
                first_layout1.setTextColor(Color.parseColor("#666666"));

                first.setVisibility(View.GONE);
                second3.setVisibility(View.GONE);
                second.setVisibility(View.VISIBLE);
                // The second and third tabs get fragments without arguments and use a plain
                // replace, without the open transition that replaceFragment adds.
                Student_Performance_mnt fragment = new Student_Performance_mnt();
                FragmentTransaction transaction = getChildFragmentManager()
                        .beginTransaction();
                transaction.replace(R.id.frm_cntnr11, fragment);
                transaction.commit();
                break;


            case R.id.second_layout3:
                second_layou3.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#666666"));
                second_layout1.setTextColor(Color.parseColor("#666666"));
                first.setVisibility(View.GONE);
                second.setVisibility(View.GONE);
                second3.setVisibility(View.VISIBLE);
                Report_Card_Fragment_mnt fragment3 = new Report_Card_Fragment_mnt();
                FragmentTransaction transaction3 = getChildFragmentManager()
                        .beginTransaction();
                transaction3.replace(R.id.frm_cntnr11, fragment3);
                transaction3.commit();
                break;
        }
    }
}
