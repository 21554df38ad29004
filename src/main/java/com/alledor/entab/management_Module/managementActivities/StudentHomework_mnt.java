/*
 * Shows one of four student lists (homework, activity, project or circular) in a single ListView,
 * picked by a one-letter code in the fragment arguments. onCreateView pulls all four lists out of
 * the arguments and loads the asset font before handing off to init. init reads the code and binds
 * a new StudentAssignmentAdapter_mnt to the chosen list. An empty chosen list hides the ListView
 * and shows the status image instead.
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
import com.alledor.entab.management_Module.managementAdapters.StudentAssignmentAdapter_mnt;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StudentHomework_mnt extends Fragment {
    UtilInterface utilObj;

    Typeface typefacedd;
    ListView lst_vw;
    StudentAssignmentAdapter_mnt adapter;
    Universal universal;
    ArrayList<Sttc_Modal> list;
    ArrayList<Sttc_Modal> studenthomework;
    ArrayList<Sttc_Modal> studentactivity;
    ArrayList<Sttc_Modal> studentproject;
    ArrayList<Sttc_Modal> studentcurcular;
    /**
     * One-letter selector read from the "Value" argument: "H" homework, "A" activity, "P" project,
     * "C" circular; any other value, or none, leaves both views as the layout inflates them.
     */
    String type;
    ImageView tvMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The casts are unchecked; each list whose code can be selected must be present, since
        // init calls size() on it without a null check.
        studenthomework = (ArrayList<Sttc_Modal>) getArguments().getSerializable("HOMEWORK");
        studentactivity = (ArrayList<Sttc_Modal>) getArguments().getSerializable("ACTIVITY");
        studentcurcular = (ArrayList<Sttc_Modal>) getArguments().getSerializable("CIRCULAR");
        studentproject = (ArrayList<Sttc_Modal>) getArguments().getSerializable("PROJECT");

        View v = inflater.inflate(R.layout.fragment_student_homework_mnt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Font taken from the app's assets and passed into whichever adapter init builds.
        typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        universal = new Universal();
        init(v);
        return v;
    }

    private void init(View v) {

        tvMsg=v.findViewById(R.id.tvStatusMsg);
        lst_vw = (ListView) v.findViewById(R.id.lst_vw_fr_emplyee);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // type stays null if the Bundle has no "Value" entry, so none of the branches below
            // runs.
            type= bundle.getString("Value");
        }else
        {
            if (studenthomework.size()==0) {
                tvMsg.setVisibility(View.VISIBLE);
                lst_vw.setVisibility(View.GONE);
            } else {
                lst_vw.setVisibility(View.VISIBLE);
                adapter = new StudentAssignmentAdapter_mnt
                        (getContext(), typefacedd, studenthomework, lst_vw);

                lst_vw.setAdapter(adapter);
            }
        }

        // Putting the literal first keeps the comparison null-safe when type is null. Every branch
        // repeats one pattern: an empty list hides the ListView and shows tvMsg, otherwise a new
        // adapter replaces any earlier one on the ListView.
        if ("H".equals(type)) {

            if (studenthomework.size()==0) {
                tvMsg.setVisibility(View.VISIBLE);
                lst_vw.setVisibility(View.GONE);
            } else {
                // tvMsg is not hidden here, so with rows present its visibility is whatever the
                // layout declares.
                lst_vw.setVisibility(View.VISIBLE);
                adapter = new StudentAssignmentAdapter_mnt
                        (getContext(), typefacedd, studenthomework, lst_vw);

                lst_vw.setAdapter(adapter);
            }
        } else if ("A".equals(type)) {

            if (studentactivity.size()==0) {
                tvMsg.setVisibility(View.VISIBLE);
                lst_vw.setVisibility(View.GONE);
            } else {
                lst_vw.setVisibility(View.VISIBLE);
                adapter = new StudentAssignmentAdapter_mnt
                        (getContext(), typefacedd, studentactivity, lst_vw);

                lst_vw.setAdapter(adapter);
            }

        } else if ("P".equals(type)) {
            if (studentproject.size()==0) {
                tvMsg.setVisibility(View.VISIBLE);
                lst_vw.setVisibility(View.GONE);
            } else {
                lst_vw.setVisibility(View.VISIBLE);
                adapter = new StudentAssignmentAdapter_mnt
                        (getContext(), typefacedd, studentproject, lst_vw);

                lst_vw.setAdapter(adapter);
            }


        } else if ("C".equals(type)) {
            if (studentcurcular.size()==0) {
                tvMsg.setVisibility(View.VISIBLE);
                lst_vw.setVisibility(View.GONE);
            } else {
                lst_vw.setVisibility(View.VISIBLE);
                adapter = new StudentAssignmentAdapter_mnt
                        (getContext(), typefacedd, studentcurcular, lst_vw);

                lst_vw.setAdapter(adapter);
            }


        }
    }
}
