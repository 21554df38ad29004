/*
 * Hosts a two-tab strip that swaps a staff details page and a payroll page into a container.
 * setupTabLayout builds both pages once and adds the tabs. Each tab selection then goes through
 * the listener to setCurrentTabFragment and on to replaceFragment.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.google.android.material.tabs.TabLayout;

public class StaffTab extends Fragment {
    private TabLayout allTabs;
    UtilInterface utilObj;
    private StaffDetailClass receivedFragment;
    private PayrollFragment sentFragment;
    /**
     * Only selection is handled here. Reselecting the open tab or leaving a tab does nothing, so
     * tapping the open tab does not reload it.
     */
    TabLayout.OnTabSelectedListener tab_clicked = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            setCurrentTabFragment(position);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.staff_tab_magent, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        getAllWidgets(view);
        setupTabLayout();
        return view;
    }

    /**
     * To find all widgets
     */
    private void getAllWidgets(View view) {
        allTabs = (TabLayout) view.findViewById(R.id.tabs);
    }

    /**
     * To set the Tabs and Setting the first tab
     */
    private void setupTabLayout() {
        allTabs.setOnTabSelectedListener(tab_clicked);
        // Both pages must exist before the first tab is added. Adding that tab as selected fires
        // onTabSelected at once, which replaces the container with receivedFragment.
        receivedFragment = new StaffDetailClass();
        sentFragment = new PayrollFragment();
        allTabs.addTab(allTabs.newTab().setText("Staff Details"), true);
        allTabs.addTab(allTabs.newTab().setText("Payroll"));
        allTabs.setOnTabSelectedListener(tab_clicked);

    }

    /**
     * To set the current Fragment
     */
    private void setCurrentTabFragment(int tabPosition) {
        // Positions other than 0 and 1 fall through with no change, and the same two instances are
        // reused on every switch.
        switch (tabPosition) {
            case 0:
                replaceFragment(receivedFragment);
                break;
            case 1:
                replaceFragment(sentFragment);
                break;
        }
    }

    /**
     * To replace the fragments
     */
    public void replaceFragment(Fragment someFragment) {
        // This uses the activity's fragment manager, so frame_containered must be a view in the
        // activity's hierarchy. commit is asynchronous, so the swap happens after this method
        // returns.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_containered, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
}
