/*
 * Shows a student's health record as four tabs: allergy, immunization, disease and injury. Each
 * tab's content is a child fragment in frm_cntnr11. The four lists come from the fragment
 * arguments. A tab click turns its label white and the rest grey, shows only that tab's indicator
 * view, and builds a fresh child fragment holding just that tab's list. replaceFragment then swaps
 * it in. The allergy tab is selected when the view is first built.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.health.AllergyModel;
import com.alledor.entab.principal_Module.health.DiseaseModel;
import com.alledor.entab.principal_Module.health.ImmunizationModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StudentHealth_mnt extends Fragment implements View.OnClickListener {
    /**
     * One indicator view per tab, in tab order. Each click leaves exactly one of them visible.
     */
    View first,second,thrid,fourth;
    LinearLayout first_layout,second_layout,thrd_layout,fourth_layout;
    TextView first_layout1,second_layout1,thrd_layout1,fourth_layout1;
    FrameLayout frm_Cntnr;
    UtilInterface utilObj;
    /**
     * Injurylist uses the same ImmunizationModel type as Immunizationlist. Every list is passed
     * unchanged to its child fragment.
     */
    ArrayList<ImmunizationModel> Immunizationlist;
    ArrayList<ImmunizationModel> Injurylist;
    ArrayList<AllergyModel> allergylist;
    ArrayList<DiseaseModel> Disaselist;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getSerializable returns null for a missing key, and that null is put into the child's
        // bundle as it is.
        Immunizationlist=(ArrayList<ImmunizationModel>) getArguments().getSerializable("Immunization");
        Injurylist=(ArrayList<ImmunizationModel>) getArguments().getSerializable("Injury");
        allergylist=(ArrayList<AllergyModel>) getArguments().getSerializable("Allergy");
        Disaselist=(ArrayList<DiseaseModel>) getArguments().getSerializable("Disease");
        View view = inflater.inflate(R.layout.fragment_student_health_mnt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        init(view);
        return view;
    }

    private void init(View view) {
        Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");

        // The first child shown is the allergy one, matching the first tab being highlighted
        // below.
        AllergyFragment_mnt fragment_mnt=new AllergyFragment_mnt();
        Bundle bundle=new Bundle();
        bundle.putSerializable("Allergy", allergylist);
        fragment_mnt.setArguments(bundle);
        frm_Cntnr=(FrameLayout) view.findViewById(R.id.frm_cntnr11);
        first_layout=(LinearLayout)view.findViewById(R.id.first_layout);
        second_layout=(LinearLayout)view.findViewById(R.id.second_layout);
        thrd_layout=(LinearLayout)view.findViewById(R.id.thrd_layout);
        fourth_layout=(LinearLayout)view.findViewById(R.id.fouth_layout);
        first_layout1=(TextView) view.findViewById(R.id.first_layout1);
        second_layout1=(TextView) view.findViewById(R.id.second_layout2);
        thrd_layout1=(TextView)view. findViewById(R.id.thrd_layout1);
        fourth_layout1=(TextView) view.findViewById(R.id.fouth_layout1);
        first= view.findViewById(R.id.first);
        second= view.findViewById(R.id.second);
        thrid= view.findViewById(R.id.third);
        fourth= view.findViewById(R.id.fourth);
        // Only the first label is set white here. The other labels keep the colours from the
        // layout until a tab is clicked.
        first_layout1.setTextColor(Color.parseColor("#ffffff"));
        first.setVisibility(View.VISIBLE);
        second.setVisibility(View.GONE);
        thrid.setVisibility(View.GONE);
        fourth.setVisibility(View.GONE);
        first_layout1.setTypeface(typeface1);
        second_layout1.setTypeface(typeface1);
        thrd_layout1.setTypeface(typeface1);
        fourth_layout1.setTypeface(typeface1);
        first_layout.setOnClickListener(this);
        second_layout.setOnClickListener(this);
        thrd_layout.setOnClickListener(this);
        fourth_layout.setOnClickListener(this);
        // This uses replace so that a child restored after recreation is not kept beside the new one. commit() is
        // asynchronous, so the transaction runs after this view is returned and attached.
        getChildFragmentManager().beginTransaction().replace(R.id.frm_cntnr11,fragment_mnt).commit();
        frm_Cntnr.invalidate();
    }

    @Override
    public void onClick(View v) {
        // Tab ids map to content as follows: first_layout to Allergy, second_layout to
        // Immunization, thrd_layout to Disease and fouth_layout to Injury. Each case sets all four
        // label colours and all four indicators.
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
                // Clicking the tab that is already shown still builds a new child and replaces the
                // current one.
                Bundle args = new Bundle();
                args.putSerializable("Allergy", allergylist);
                AllergyFragment_mnt    fragment_mnt = new AllergyFragment_mnt();
                fragment_mnt.setArguments(args);
                replaceFragment(fragment_mnt);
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
                // The injury list goes under the "Injury" key, which the injury child reads.
                Bundle argss = new Bundle();
                argss.putSerializable("Injury", Injurylist);
                InjuryFragment_mnt     injuryFragmentmnt = new InjuryFragment_mnt();
                injuryFragmentmnt.setArguments(argss);
                replaceFragment(injuryFragmentmnt);
                break;


            case  R. id. second_layout:
                first_layout1.setTextColor(Color.parseColor("#666666"));
                thrd_layout1.setTextColor(Color.parseColor("#666666"));
                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                fourth_layout1.setTextColor(Color.parseColor("#666666"));
                first.setVisibility(View.GONE);
                second.setVisibility(View.VISIBLE);
                thrid.setVisibility(View.GONE);
                fourth.setVisibility(View.GONE);
                // Immunizationlist is sent under "Immunization" to the immunization child.
                Bundle im = new Bundle();
                im.putSerializable("Immunization", Immunizationlist);
                ImmunizationFragment_mnt   immuniFragmentmnt = new ImmunizationFragment_mnt();
                immuniFragmentmnt.setArguments(im);
                replaceFragment(immuniFragmentmnt);
                break;
            case  R. id. thrd_layout:
                fourth_layout1.setTextColor(Color.parseColor("#666666"));
                second_layout1.setTextColor(Color.parseColor("#666666"));
                first_layout1.setTextColor(Color.parseColor("#666666"));
                thrd_layout1.setTextColor(Color.parseColor("#ffffff"));
                first.setVisibility(View.GONE);
                second.setVisibility(View.GONE);
                thrid.setVisibility(View.VISIBLE);
                fourth.setVisibility(View.GONE);
                // Disaselist is sent under "Disease" to the disease child.
                Bundle imd = new Bundle();
                imd.putSerializable("Disease", Disaselist);
                DiseaseFragment_mnt  diseaseFragmentmnt = new DiseaseFragment_mnt();
                diseaseFragmentmnt.setArguments(imd);
                replaceFragment(diseaseFragmentmnt);
                break;
        }
    }

    /**
     * This uses this fragment's child fragment manager with a container inside this fragment's layout,
     * so the children live and go with this fragment's view. replace removes whatever child is
     * currently shown.
     */
    public  void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frm_cntnr11, fragment);
        // Tab switches animate with the standard open transition. The first commit in init sets no
        // transition.
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }
}
