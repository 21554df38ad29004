/*
 * Shows one of four Sttc_Modal lists passed in the arguments: homework, activity, circular or
 * project. The "Value" argument picks which one. For the chosen list, init either shows the tvMsg
 * image and hides the list when it is empty, or binds a StudentAssignmentAdapter to the list view.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.StudentAssignmentAdapter;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StudentHomework extends Fragment {


    UtilInterface utilObj;
    ArrayList<Sttc_Modal> studenthomework, studentactivity, studentcurcular, studentproject;
    StudentAssignmentAdapter adapter;
    ListView lst_vw;
    ImageView tvMsg;
    String type;
    Universal universal;
    Typeface typefacedd;
    RelativeLayout relativepie;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each list is read under its own key with an unchecked cast; the list for the chosen type
        // must be present, or its size() call throws.
        studenthomework = (ArrayList) getArguments().getSerializable("HOMEWORK");
        studentactivity = (ArrayList) getArguments().getSerializable("ACTIVITY");
        studentcurcular = (ArrayList) getArguments().getSerializable("CIRCULAR");
        studentproject = (ArrayList) getArguments().getSerializable("PROJECT");


        View view = inflater.inflate(R.layout.stdnt_fee, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        universal = new Universal();

        init(view);
        return view;
    }

    private void init(View view) {
        tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        relativepie = (RelativeLayout) view.findViewById(R.id.relativepie);

        // The pie container in the shared layout is hidden, leaving only the list or the empty
        // image.
        relativepie.setVisibility(View.GONE);
        lst_vw = (ListView) view.findViewById(R.id.lst_vw_fr_emplyee);
        Bundle bundle1 = this.getArguments();
        // With arguments present, "Value" chooses the list below; the else branch shows homework
        // when no arguments exist.
        if (bundle1 != null) {
            type = bundle1.getString("Value");

        } else {

            if (studenthomework.size() == 0) {
                tvMsg.setVisibility(View.VISIBLE);

                lst_vw.setVisibility(View.GONE);

            } else {

                lst_vw.setVisibility(View.VISIBLE);
                adapter = new StudentAssignmentAdapter(getContext(), typefacedd, studenthomework, lst_vw);

                lst_vw.setAdapter(adapter);
            }
        }

        // Comparing against the literal lets a null or unknown type fall through every branch,
        // leaving the list without an adapter and tvMsg as the layout sets it. For example, "A"
        // with an empty activity list shows tvMsg and hides the list.
        if ("H".equals(type)) {
            if (studenthomework.size() == 0) {
                tvMsg.setVisibility(View.VISIBLE);

                lst_vw.setVisibility(View.GONE);

            } else {

                lst_vw.setVisibility(View.VISIBLE);
                // The adapter also gets the ListView itself and the asset font loaded in
                // onCreateView.
                adapter = new StudentAssignmentAdapter(getContext(), typefacedd, studenthomework, lst_vw);

                lst_vw.setAdapter(adapter);
            }
        } else if ("A".equals(type)) {

            if (studentactivity.size() == 0) {

                tvMsg.setVisibility(View.VISIBLE);

                lst_vw.setVisibility(View.GONE);

            } else {

                lst_vw.setVisibility(View.VISIBLE);
                adapter = new StudentAssignmentAdapter(getContext(), typefacedd, studentactivity, lst_vw);

                lst_vw.setAdapter(adapter);
            }

        } else if ("P".equals(type)) {

            if (studentproject.size() == 0) {
                tvMsg.setVisibility(View.VISIBLE);

                lst_vw.setVisibility(View.GONE);

            } else {

                lst_vw.setVisibility(View.VISIBLE);
                adapter = new StudentAssignmentAdapter(getContext(), typefacedd, studentproject, lst_vw);

                lst_vw.setAdapter(adapter);
            }


        } else if ("C".equals(type)) {
            if (studentcurcular.size() == 0) {
                tvMsg.setVisibility(View.VISIBLE);

                lst_vw.setVisibility(View.GONE);

            } else {

                lst_vw.setVisibility(View.VISIBLE);
                adapter = new StudentAssignmentAdapter(getContext(), typefacedd, studentcurcular, lst_vw);

                lst_vw.setAdapter(adapter);
            }

        }
    }
}
