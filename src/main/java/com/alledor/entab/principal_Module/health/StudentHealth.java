/*
 * Shows a student's health records as a four-tab menu: allergies, immunizations, diseases and
 * injuries. A child fragment in a frame container shows the current tab's content. onCreateView
 * reads four serializable lists from the fragment's arguments, inflates the layout and calls init.
 * init wires the tab click handlers and shows the allergy child first. Each click restyles all
 * four tabs so only the tapped one stands out, then hands that tab's list to a new child fragment
 * through replaceFragment.
 */
package com.alledor.entab.principal_Module.health;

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

import java.util.ArrayList;

public class StudentHealth extends Fragment implements View.OnClickListener {
    FrameLayout frm_Cntnr;
    UtilInterface utilObj;
    LinearLayout first_layout,second_layout,thrd_layout,fourth_layout;
    TextView first_layout1,second_layout1,thrd_layout1,fourth_layout1;
    /**
     * These lists are set in onCreateView and reused, unchanged, on every tab switch to build the
     * child fragment's arguments.
     */
    ArrayList<DiseaseModel> Disaselist ;
    ArrayList<ImmunizationModel> Immunizationlist ;
    ArrayList<ImmunizationModel> Injurylist ;
    ArrayList<AllergyModel> allergylist ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle, or getArguments returns null and
        // these lines throw. A key that is absent gives a null list, which is passed on as is to
        // the child fragment.
        Immunizationlist   = (ArrayList<ImmunizationModel>) getArguments().getSerializable("Immunization");
        Injurylist   = (ArrayList<ImmunizationModel>) getArguments().getSerializable("Injury");
        allergylist  = (ArrayList<AllergyModel>) getArguments().getSerializable("Allergy");
        Disaselist   = (ArrayList<DiseaseModel>) getArguments().getSerializable("Disease");
        View view = inflater.inflate(R.layout.activity_student_health_menu, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // init looks up its views inside the inflated view, so it must run after inflation and
        // before the view is returned.
        init(view);
        return view;
    }

    private void init(View view)

    {
        // The default child gets the same "Allergy" list under the same key that the first tab's
        // click uses, so the first screen matches a tap on that tab.
        AllergyFragment fragment = new AllergyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Allergy",allergylist);
        fragment.setArguments(bundle);
        frm_Cntnr = (FrameLayout) view.findViewById(R.id.frm_cntnr11);
        first_layout = (LinearLayout) view.findViewById(R.id.first_layout);
        second_layout = (LinearLayout) view.findViewById(R.id.second_layout);
        thrd_layout = (LinearLayout) view.findViewById(R.id.thrd_layout);
        fourth_layout = (LinearLayout) view.findViewById(R.id.fouth_layout);
        first_layout1 = (TextView) view.findViewById(R.id.first_layout1);
        second_layout1 = (TextView) view.findViewById(R.id.second_layout2);
        thrd_layout1 = (TextView) view.findViewById(R.id.thrd_layout1);
        fourth_layout1 = (TextView) view.findViewById(R.id.fouth_layout1);
        // Only the first tab's text is whitened here, to match the AllergyFragment shown by
        // default. The backgrounds keep whatever the layout declares until a tab is tapped.
        first_layout1.setTextColor(Color.parseColor("#ffffff"));
        // All four tabs share this fragment as their listener, and onClick tells them apart by
        // view id.
        first_layout.setOnClickListener(this);
        second_layout.setOnClickListener(this);
        thrd_layout.setOnClickListener(this);
        fourth_layout.setOnClickListener(this);
        // The transaction goes through this fragment's child fragment manager. replace removes a
        // child restored after recreation, so a recreated view does not stack another AllergyFragment.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frm_cntnr11, fragment).commit();
        frm_Cntnr.invalidate();
    }

    /**
     * Swaps the single child in frm_cntnr11 for the given fragment, with an open transition. The
     * transaction is not added to the back stack, so Back does not step through earlier tabs.
     * commit runs the swap on a later pass of the main thread, not at once.
     */
    public void replaceFragment(Fragment fragment) {

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.frm_cntnr11, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }


    @Override
    public void onClick(View v) {
        // Every case follows one pattern: the tapped tab gets white text and the
        // p_assignmentbackgroundd background. The other three get "#037075" text and
        // p_assignmentbackground. Then a new child fragment is given that tab's list under the key
        // it arrived with. An id outside the four cases changes nothing.
        switch (v.getId())
        {
            case R.id.first_layout:

                first_layout1.setTextColor(Color.parseColor("#ffffff"));
                second_layout1.setTextColor(Color.parseColor("#037075"));
                thrd_layout1.setTextColor(Color.parseColor("#037075"));
                fourth_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                thrd_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                fourth_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                // A new bundle and fragment are made on each click, so tapping the tab already
                // selected still rebuilds and replaces its content.
                Bundle bundle = new Bundle();
                bundle.putSerializable("Allergy",allergylist);
                AllergyFragment fragment = new AllergyFragment();
                fragment.setArguments(bundle);
                replaceFragment(fragment);
                break;

            // The second tab shows immunizations, although immunizations are the first list read
            // in onCreateView.
            case R.id.second_layout:

                second_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#037075"));
                thrd_layout1.setTextColor(Color.parseColor("#037075"));
                fourth_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                thrd_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                fourth_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("Immunization",Immunizationlist);
                ImmunizationFragment fragment2 = new ImmunizationFragment();
                fragment2.setArguments(bundle2);
                replaceFragment(fragment2);
                break;
            // The third tab passes the disease list to DiseaseFragment.
            case R.id.thrd_layout:

                thrd_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#037075"));
                second_layout1.setTextColor(Color.parseColor("#037075"));
                fourth_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                thrd_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                fourth_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("Disease",Disaselist);
                DiseaseFragment fragment3 = new DiseaseFragment();
                fragment3.setArguments(bundle3);
                replaceFragment(fragment3);

                break;
            // The fourth tab passes the injury list, typed as ImmunizationModel entries, to
            // InjuryFragment.
            case R.id.fouth_layout:

                fourth_layout1.setTextColor(Color.parseColor("#ffffff"));
                first_layout1.setTextColor(Color.parseColor("#037075"));
                second_layout1.setTextColor(Color.parseColor("#037075"));
                thrd_layout1.setTextColor(Color.parseColor("#037075"));
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                thrd_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                fourth_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                Bundle bundle4 = new Bundle();
                bundle4.putSerializable("Injury",Injurylist);
                InjuryFragment fragment4 = new InjuryFragment();
                fragment4.setArguments(bundle4);
                replaceFragment(fragment4);
                break;
        }
    }
}
