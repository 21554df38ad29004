/*
 * Shows four report tabs that swap a child screen in the R.id.frame container. onCreateView
 * inflates the layout, wires the tabs in getAllWidgets, creates one instance of each of the four
 * report fragments, shows the first one and highlights the first tab. Each tab's click listener
 * calls replaceFragment with its own instance and restyles all four tabs, so the stored fragment
 * objects are reused on every switch. getAllWidgets also hides the header, shows the footer and
 * sets the logo.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class StaffReports extends Fragment {
    LinearLayout first_layout, second_layout, third_layout, fourth_layout;
    TextView cat_tv, dep_tv, gen_tv, des_tv;
    UtilInterface utilObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_tab, container, false);
        this.utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        getAllWidgets(rootView);
        // The listeners set in getAllWidgets read these fields only when clicked, so creating the
        // instances after wiring the tabs is enough.
        receivedFragment = new StaffClassWiseStrength();
        sentFragment = new StaffAllYearFragment();
        genderFragment = new StaffGender();
        religionFragment = new StaffDesignationFragment();
        replaceFragment(receivedFragment);
        // Only the first tab is styled here. The other three keep the look the layout gives them
        // until a tab is clicked.
        first_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
        cat_tv.setTextColor(Color.WHITE);
        return rootView;
    }


    private void getAllWidgets(View rootView) {
        first_layout = (LinearLayout) rootView.findViewById(R.id.first_layout);
        cat_tv = (TextView) rootView.findViewById(R.id.first_layout1);
        // This listener refers to second_layout through fourth_layout and their text views, which
        // are assigned further down. It works because they are read only at click time, after
        // getAllWidgets has finished.
        first_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(receivedFragment);
                // The selected tab takes the p_assignmentbackgroundd drawable and white text, and
                // the other three take p_assignmentbackground and #037075 text. The other three
                // listeners repeat this pattern for their own tab.
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                third_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                fourth_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                cat_tv.setTextColor(Color.WHITE);
                dep_tv.setTextColor(Color.parseColor("#037075"));
                gen_tv.setTextColor(Color.parseColor("#037075"));
                des_tv.setTextColor(Color.parseColor("#037075"));
            }
        });


        second_layout = (LinearLayout) rootView.findViewById(R.id.second_layout);
        dep_tv = (TextView) rootView.findViewById(R.id.second_layout2);
        second_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(sentFragment);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                third_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                fourth_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                dep_tv.setTextColor(Color.WHITE);
                cat_tv.setTextColor(Color.parseColor("#037075"));
                gen_tv.setTextColor(Color.parseColor("#037075"));
                des_tv.setTextColor(Color.parseColor("#037075"));
            }
        });


        third_layout = (LinearLayout) rootView.findViewById(R.id.thrd_layout);
        gen_tv = (TextView) rootView.findViewById(R.id.thrd_layout1);
        third_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(genderFragment);
                third_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                fourth_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                gen_tv.setTextColor(Color.WHITE);
                cat_tv.setTextColor(Color.parseColor("#037075"));
                dep_tv.setTextColor(Color.parseColor("#037075"));
                des_tv.setTextColor(Color.parseColor("#037075"));
            }
        });


        fourth_layout = (LinearLayout) rootView.findViewById(R.id.fouth_layout);
        des_tv = (TextView) rootView.findViewById(R.id.fouth_layout1);
        fourth_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth tab shows the StaffDesignationFragment instance held in
                // religionFragment.
                replaceFragment(religionFragment);
                fourth_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                third_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                des_tv.setTextColor(Color.WHITE);
                gen_tv.setTextColor(Color.parseColor("#037075"));
                cat_tv.setTextColor(Color.parseColor("#037075"));
                dep_tv.setTextColor(Color.parseColor("#037075"));

            }
        });

        // The shared tab layout carries a header and a footer. Here the header is hidden, and the
        // footer is shown with the principal toolbar colour and the logo222 image.
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.header);
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.footer);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.setBackgroundResource(R.color.principal_toolbar);
        relativeLayout.setVisibility(View.GONE);
        ImageView topichihtext = (ImageView) rootView.findViewById(R.id.headerTextLogin11);
        topichihtext.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
    }

    /**
     * Logs which tab id was passed. Only the fourth case also swaps the child screen, and no case
     * changes the tab styling.
     */
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.first_layout:
                Log.e("yes", "first layout click");
                break;
            case R.id.second_layout:
                Log.e("yes", "second_layout layout click");
                break;
            case R.id.thrd_layout:
                Log.e("yes", "thrd_layout layout click");
                break;
            case R.id.fouth_layout:
                Log.e("yes", "fouth_layout layout click");
                replaceFragment(religionFragment);
                break;
        }

    }

    /**
     * These are created once per onCreateView and reused by every click, so switching back to a
     * tab shows the same fragment object again.
     */
    private StaffClassWiseStrength receivedFragment;
    private StaffAllYearFragment sentFragment;
    private StaffGender genderFragment;
    private StaffDesignationFragment religionFragment;

    /**
     * Goes through the activity's fragment manager, so the R.id.frame container is looked up in
     * the activity's view hierarchy. Nothing is added to the back stack, so Back does not step
     * between tabs. commit() runs the swap later on the main thread and throws
     * IllegalStateException if the activity has already saved its state.
     */
    public void replaceFragment(Fragment someFragment) {
        //replacing the fragments
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }


}
