/*
 * Hosts two attendance tabs, each a LinearLayout with a label, and swaps a child fragment into
 * R.id.frame when one is tapped. onCreateView builds both child fragments once, opens the
 * PrincipalEmp_attendance_s one by default and styles its tab as selected. The click listeners
 * then switch fragments and swap the two tabs' backgrounds and text colors. Every switch goes
 * through replaceFragment.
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

public class PEmpAttendance extends Fragment {
    LinearLayout first_layout, second_layout, third_layout, fourth_layout;
    TextView cat_tv, dep_tv, des_tv, gen_tv;
    private PrincipalEmp_attendance_s empAttendance;
    private PrincipalEmp_attendance_m emp_attendance_m;
    UtilInterface utilObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pempattendance, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        getAllWidgets(view);
        // Both child fragments are created once per view and reused, so switching tabs shows the
        // same instances again.
        empAttendance = new PrincipalEmp_attendance_s();
        emp_attendance_m = new PrincipalEmp_attendance_m();

        // The second tab is the default, so it is marked selected below with the same background
        // and white text its own click listener applies.
        replaceFragment(empAttendance);

        second_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
        dep_tv.setTextColor(Color.WHITE);

        return view;
    }

    private void getAllWidgets(View view) {
        first_layout = (LinearLayout) view.findViewById(R.id.first_layout);
        cat_tv = (TextView) view.findViewById(R.id.first_layout1);

        // This listener reads second_layout and dep_tv, which are looked up further down; that
        // works because a click can only arrive after getAllWidgets has returned.
        first_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(emp_attendance_m);
                // The selected tab gets the p_assignmentbackgroundd background and white text, the
                // other tab p_assignmentbackground and #037075 text; the second listener does the
                // same with the roles reversed.
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                cat_tv.setTextColor(Color.WHITE);
                dep_tv.setTextColor(Color.parseColor("#037075"));
            }
        });

        second_layout = (LinearLayout) view.findViewById(R.id.second_layout);
        dep_tv = (TextView) view.findViewById(R.id.second_layout2);

        second_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(empAttendance);

                second_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                dep_tv.setTextColor(Color.WHITE);
                cat_tv.setTextColor(Color.parseColor("#037075"));
            }
        });


        RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.header);
        LinearLayout footerLayout = (LinearLayout) view.findViewById(R.id.footer);
        // The shared header is hidden on this screen.
        linearLayout.setVisibility(View.GONE);

        ImageView homeImage = (ImageView) view.findViewById(R.id.headerTextLogin11);
        homeImage.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
    }

    /**
     * Only logs which of the four layout ids was clicked; it switches no fragment.
     */
    public void onclick(View view) {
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

                break;
        }
    }

    /**
     * Position 0 maps to the default empAttendance tab and 1 to emp_attendance_m; any other
     * position does nothing.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(empAttendance);
                break;
            case 1:
                replaceFragment(emp_attendance_m);
                break;
        }
    }

    /**
     * Replaces whatever is in R.id.frame through the host activity's fragment manager, not this
     * fragment's child manager, so getActivity() must be non-null. commit() only schedules the
     * change, and it throws IllegalStateException if called after the activity has saved its
     * state.
     */
    public void replaceFragment(Fragment fragment) {

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }
}
