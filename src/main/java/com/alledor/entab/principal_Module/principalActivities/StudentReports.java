/*
 * Shows four student report tabs, and the fragment frame below them shows the report for the tab
 * that was tapped. The four child fragments are created once in onCreateView and reused on every
 * tab switch. getAllWidgets binds the tabs and gives each a click listener that puts its fragment
 * into R.id.frame through replaceFragment. The same listener marks its tab as selected (highlight
 * drawable and white text) and resets the other three to the plain drawable and teal text. On
 * open, AllyearFragment is shown with the second tab selected.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class StudentReports extends Fragment {
     LinearLayout first_layout;
    LinearLayout second_layout;
    LinearLayout third_layout;
    LinearLayout fourth_layout;
    TextView cat_tv, dep_tv, gen_tv, des_tv;
    /**
     * The field names do not match the tabs. sentFragment (AllyearFragment) belongs to the second
     * tab, and receivedFragment (ClasswiseStrngth) belongs to the first.
     */
    private AllyearFragment sentFragment;
    private ClasswiseStrngth receivedFragment;
    private GenderFragment genderFragment;
    private religionFragment religionFragment;
    UtilInterface utilObj;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_student_tab, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        getAllWidgets(view);

        sentFragment = new AllyearFragment();
        receivedFragment = new ClasswiseStrngth();
        genderFragment = new GenderFragment();
        religionFragment = new religionFragment();
        // The first screen is set up by hand here: the second tab's fragment is shown and only
        // that tab is highlighted. Its text turns white and the others keep their layout colors.
        replaceFragment(sentFragment);
        second_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
        dep_tv.setTextColor(Color.WHITE);

        return view;

    }

    /**
     * get all widgets
     */
    private void getAllWidgets(View f) {

        first_layout = f.findViewById(R.id.first_layout);
        cat_tv = f.findViewById(R.id.first_layout1);

        // This listener uses second_layout, third_layout, fourth_layout and their TextViews, which
        // are bound further down. That works because a click can only come after getAllWidgets has
        // returned.
        first_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceFragment(receivedFragment);
                // p_assignmentbackgroundd, with the double d, is the selected-tab drawable and
                // p_assignmentbackground is the normal one. Each listener sets its own tab to the
                // first and the other three to the second.
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                third_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                fourth_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                cat_tv.setTextColor(Color.WHITE);
                // #037075 is the unselected text color. Every listener sets it on the three tabs
                // it did not select.
                dep_tv.setTextColor(Color.parseColor("#037075"));
                gen_tv.setTextColor(Color.parseColor("#037075"));
                des_tv.setTextColor(Color.parseColor("#037075"));
            }
        });

        second_layout = f.findViewById(R.id.second_layout);
        dep_tv = f.findViewById(R.id.second_layout2);
        // Shows the all-year fragment and gives the second tab the same select-and-reset treatment
        // as the first.
        second_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        third_layout = f.findViewById(R.id.thrd_layout);
        gen_tv = f.findViewById(R.id.thrd_layout1);

        // The third tab shows the gender fragment, and the fourth tab below shows the religion
        // fragment.
        third_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        fourth_layout = f.findViewById(R.id.fouth_layout);
        des_tv = f.findViewById(R.id.fouth_layout1);

        fourth_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // In this screen the header is hidden and the footer is shown with the principal toolbar
        // color and the logo image.
        RelativeLayout r1 = (RelativeLayout) f.findViewById(R.id.header);
        LinearLayout l1 = (LinearLayout) f.findViewById(R.id.footer);
        l1.setVisibility(View.VISIBLE);
        l1.setBackgroundResource(R.color.principal_toolbar);
        r1.setVisibility(View.GONE);
        ImageView i1 = (ImageView) f.findViewById(R.id.headerTextLogin11);
        Drawable logo = getResources().getDrawable(R.drawable.logo222);
        i1.setImageDrawable(logo);
    }

    /**
     * onclick listeners
     */
    public void onclick(View view) {
        // Only the fourth_layout case swaps the fragment. The other three cases only log, and no
        // case changes the tab colors.
        switch (view.getId()) {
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
     * Index 0 maps to the all-year fragment, which is the fragment the second tab shows, and index
     * 1 maps to the class-wise fragment that the first tab shows.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(sentFragment);
                break;
            case 1:
                replaceFragment(receivedFragment);
                break;
            case 2:
                replaceFragment(genderFragment);
                break;
            case 3:
                replaceFragment(religionFragment);
                break;
        }
    }


    /**
     * replace the fragment shown in the frame
     *
     * @param fr fragment
     */
    public void replaceFragment(Fragment fr) {
        // This uses the activity's fragment manager, not this fragment's child manager, so it
        // needs the fragment to be attached (getActivity() non-null). The frame is replaced with
        // the same fragment instance each time.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, fr);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit schedules the transaction to run later on the main thread, so the new fragment is
        // not shown yet when this method returns.
        transaction.commit();
    }

}
