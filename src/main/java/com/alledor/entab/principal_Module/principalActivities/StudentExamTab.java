/*
 * Hosts three tabs in one container through this fragment's child fragment manager: an exam view,
 * a performance view and a report card view. The exam ids, names and flag it receives in its
 * arguments are copied into a new bundle for each StudentExam it creates, so that fragment reads
 * the same keys. init shows the exam tab first with its label highlighted; onClick recolours the
 * three tabs and replaces the container's fragment with the one for the tapped tab.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.StudentAssignmentAdapter;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StudentExamTab extends Fragment implements View.OnClickListener {
    ListView lst_vw;
    LinearLayout second_layout,first_layout,second_layout3;
    TextView first_layout1,second_layout1;
    TextView second_layou3;
    StudentExam exam;
    ArrayList<Sttc_Modal> list;
    StudentAssignmentAdapter adapter;
    ArrayList<String> examid;
    ArrayList<String> examname;
    UtilInterface utilObj;
    Universal universal;
    FrameLayout frm_Cntnr;
    /**
     * Starts empty but is replaced by the "flag" argument, which may be null; StudentExam handles
     * null and empty alike.
     */
    String Flag = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        examid = getArguments().getStringArrayList("ExamID");
        examname = getArguments().getStringArrayList("Examname");
        Flag = getArguments().getString("flag");
        View rootView = inflater.inflate(R.layout.activity_student_exam_menu, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        universal = new Universal();
        init(rootView);
        return rootView;
    }

    private void init(final View rootView) {
        // The bundle keys must match those StudentExam reads: ExamID, Examname and flag.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ExamID", examid);
        bundle.putStringArrayList("Examname", examname);
        bundle.putString("flag", Flag);
        exam = new StudentExam();
        exam.setArguments(bundle);

        frm_Cntnr = (FrameLayout)rootView.findViewById(R.id.frm_cntnr11);
        first_layout = (LinearLayout)rootView.findViewById(R.id.first_layout);
        second_layout = (LinearLayout)rootView.findViewById(R.id.second_layout);
        second_layout3 = (LinearLayout)rootView.findViewById(R.id.second_layout3);
        first_layout1 = (TextView)rootView.findViewById(R.id.first_layout1);
        second_layout1 = (TextView)rootView.findViewById(R.id.second_layout2);
        second_layou3 = (TextView)rootView.findViewById(R.id.second_layou3);

        // Only the first tab's text is set white here; the other tabs keep the colours and
        // backgrounds they were inflated with until a tab is tapped.
        first_layout1.setTextColor(Color.parseColor("#ffffff"));

        first_layout.setOnClickListener(this);
        second_layout.setOnClickListener(this);
        second_layout3.setOnClickListener(this);
        // The initial exam fragment is placed through this fragment's child fragment manager. Each tab
        // click later replaces whatever sits in the same container.
        getChildFragmentManager().beginTransaction().replace(R.id.frm_cntnr11, exam).commit();
        frm_Cntnr.invalidate();
    }
    /**
     * The exam tab uses this helper, which adds an open transition that the other two tabs' direct
     * transactions lack. None of the transactions here is added to the back stack, so replaced
     * tabs are not kept for Back.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frm_cntnr11, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit schedules the transaction; the new fragment appears after the current message
        // finishes, not during this call.
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            // In each case the tapped tab gets white text and the p_assignmentbackgroundd
            // background while the other two get p_assignmentbackground, and then a new fragment
            // replaces the container's content.
            case R.id.second_layout:

                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#037075"));
                second_layou3.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                second_layout3.setBackgroundResource(R.drawable.p_assignmentbackground);
                // A fresh Student_Performance is made on every tap, without arguments.
                Student_Performance fragment = new Student_Performance();
                FragmentTransaction  fm = getChildFragmentManager().beginTransaction();
                fm.replace(R.id.frm_cntnr11, fragment);
                fm.commit();
                break;
            case R.id.second_layout3:
                second_layou3.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#666666"));
                second_layout1.setTextColor(Color.parseColor("#666666"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout3.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                // A fresh Report_Card_Fragment is made on every tap, also without arguments.
                Report_Card_Fragment fragment3 = new Report_Card_Fragment();
                FragmentTransaction  fm3 = getChildFragmentManager().beginTransaction();
                fm3.replace(R.id.frm_cntnr11,fragment3);
                fm3.commit();
                break;
            case R.id.first_layout:
                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#037075"));
                second_layou3.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout3.setBackgroundResource(R.drawable.p_assignmentbackground);
                // Returning to the exam tab builds a new StudentExam with freshly copied
                // arguments, so its spinner restarts at the first entry and earlier marks are not
                // kept.
                Bundle bundle1 = new Bundle();
                bundle1.putStringArrayList("ExamID", examid);
                bundle1.putStringArrayList("Examname", examname);
                bundle1.putString("flag",Flag);
                exam = new StudentExam();
                exam.setArguments(bundle1);
                replaceFragment(exam);
                break;
        }
    }
}
