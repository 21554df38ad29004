/*
 * Fragment that hosts three login tabs, Today, Week and Month, and swaps LoginDetailsFragment,
 * LoginWeekFragment or LoginMonthFragment into R.id.frame_containered. onCreateView finds the
 * TabLayout in getAllWidgets, then setupTabLayout creates the fragments and adds the tabs.
 * Selecting the first tab fires tab_clicked, which loads the Today fragment through
 * setCurrentTabFragment and replaceFragment.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.google.android.material.tabs.TabLayout;

public class LoginTab extends Fragment {
    private TabLayout allTabs;
    private LoginWeekFragment sentFragment;
    private LoginMonthFragment monthFragment;
    private LoginDetailsFragment receivedFragment;
    UtilInterface utilObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_tab, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        getAllWidgets(view);
        setupTabLayout();
        return view;
    }


    private void getAllWidgets(View view) {
        allTabs = view.findViewById(R.id.tabs);
        RelativeLayout header = view.findViewById(R.id.header);
        LinearLayout footer = view.findViewById(R.id.footer);
        // The layout's own header and footer are hidden, so only the tabs and the content frame
        // appear.
        footer.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
    }


    TabLayout.OnTabSelectedListener tab_clicked = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            setCurrentTabFragment(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private void setupTabLayout() {

        // The listener must be in place before addTab(..., true) selects the Today tab, because
        // that selection is what shows the first fragment.
        allTabs.setOnTabSelectedListener(tab_clicked);
        // The fragments are created before any tab is added, so the first selection never passes a
        // null fragment.
        receivedFragment = new LoginDetailsFragment();
        sentFragment = new LoginWeekFragment();
        monthFragment = new LoginMonthFragment();

        allTabs.addTab(allTabs.newTab().setText("Today"), true);
        allTabs.addTab(allTabs.newTab().setText("Week"));
        allTabs.addTab(allTabs.newTab().setText("Month"));
        allTabs.setOnTabSelectedListener(tab_clicked);
    }

    /**
     * Positions 0, 1 and 2 map to Today, Week and Month in the order the tabs were added; other
     * positions change nothing.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(receivedFragment);
                break;
            case 1:
                replaceFragment(sentFragment);
                break;
            case 2:
                replaceFragment(monthFragment);
                break;
        }
    }

    public void replaceFragment(Fragment fragment) {
        // The transaction runs on the activity's fragment manager, not this fragment's child
        // manager, so R.id.frame_containered is looked up in the activity's view hierarchy.
        // Nothing is added to the back stack.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.frame_containered, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }


}
