/*
 * Hosts the staff News and Events screens as two tabs over a ViewPager. onCreate loads the layout,
 * and getAllWidgets styles the header, builds the tabs and attaches a MyPagerAdapter that creates
 * a StaffNewsActivity for page 0 and a StaffEventActivity for page 1. It also colours the status
 * bar on Lollipop and later and makes the home and back icons close the activity. The pager's page
 * count comes from the tabs added in setupTabLayout, so that method must run before the adapter is
 * built.
 */
package com.alledor.entab.new_dashboard.event_News;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alledor.entab.ui.R;
import com.google.android.material.tabs.TabLayout;

public class StaffEventMenu extends FragmentActivity {

    TextView frst, scnd;
    ViewPager pager;
    MyPagerAdapter adapter;
    /**
     * These two instances serve setCurrentTabFragment; the pager's pages are separate instances
     * created by MyPagerAdapter.
     */
    StaffEventActivity sentFragment;
    StaffNewsActivity receivedFragment;
    TabLayout allTabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_event_menu);
        getAllWidgets();
    }

    private void getAllWidgets() {
        Typeface iconFont = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        Typeface headerFont = Typeface.createFromAsset(getAssets(),
                "untitled-font-1.ttf");
        Typeface head = Typeface.createFromAsset(getAssets(),
                "pt_semibold.ttf");

        Typeface bold = Typeface.createFromAsset(getAssets(),
                "pt_bold.ttf");

        Typeface back_font = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");

        allTabs = (TabLayout) findViewById(R.id.tabs);
        allTabs.setBackgroundColor(Color.parseColor("#35719E"));

        pager = (ViewPager) findViewById(R.id.viewPager);
        TextView title = (TextView) findViewById(R.id.tvWelcome);
        title.setText("Event/News");
        title.setTypeface(head);
        frst = (TextView) findViewById(R.id.frst);
        scnd = (TextView) findViewById(R.id.scnd);

        TextView home = (TextView) findViewById(R.id.btnHome);
        TextView back = (TextView) findViewById(R.id.btnback);

        TextView plus = (TextView) findViewById(R.id.icon);

        home.setTypeface(headerFont);

        RelativeLayout main = (RelativeLayout) findViewById(R.id.main);
        main.setBackgroundColor(Color.WHITE);

        back.setTypeface(back_font);
        plus.setText("E");
        plus.setTypeface(iconFont);
        findViewById(R.id.igkljhl).setBackgroundColor(Color.parseColor("#35719E"));
        frst.setText("NEWS");
        scnd.setText("EVENTS");
        back.setTextColor(Color.WHITE);
        home.setTextColor(Color.WHITE);
        plus.setTextColor(Color.WHITE);
        frst.setTypeface(bold);
        scnd.setTypeface(bold);
        // This first link is made before the pager has an adapter; the call after setAdapter below
        // links the tabs again once the pages exist.
        allTabs.setupWithViewPager(pager);

        setupTabLayout();

        // getTabCount is 2 here, from the two tabs setupTabLayout just added, so the pager has two
        // pages.
        adapter = new MyPagerAdapter(getSupportFragmentManager(), allTabs.getTabCount());
        pager.setAdapter(adapter);
        allTabs.setupWithViewPager(pager);
        allTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect, and
        // clearing the translucent flag lets the colour be drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set the status bar color
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(StaffEventMenu.this,R.color.Statusbar));
        }
        // Home and back both finish the activity with the same pull_in/pull_out animation.
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StaffEventMenu.this.finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StaffEventMenu.this.finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
            }
        });
    }

    /**
     * Adds a selected News tab, then an Events tab, plus the tab listener; the resulting tab count
     * sizes the pager.
     */
    private void setupTabLayout() {

        /* Assigning Objects */
        receivedFragment = new StaffNewsActivity();
        sentFragment = new StaffEventActivity();

        /* This method will initialize the tabs layout */
        allTabs.addTab(allTabs.newTab().setText("News"), true);
        allTabs.addTab(allTabs.newTab().setText("Events"));
        allTabs.addOnTabSelectedListener(tab_clicked);
    }

    /**
     * All three callbacks are empty, so selecting a tab does nothing here beyond what the
     * ViewPager link does.
     */
    TabLayout.OnTabSelectedListener tab_clicked = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Puts a stored fragment in frame_containered: 0 shows the news fragment, 1 the event
     * fragment, and other positions do nothing.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(receivedFragment);
                break;
            case 1:
                replaceFragment(sentFragment);
                break;
        }
    }

    /* This method will replace the current fragment with new fragment */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_containered, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit schedules the transaction to run later on the main thread rather than applying it
        // before returning.
        transaction.commit();
    }
    /**
     * FragmentStatePagerAdapter can destroy off-screen page fragments and call getItem again, so
     * each call returns a new instance; every position other than 1 gets a news page.
     */
    @SuppressWarnings("deprecation")
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        int tab_count;

        MyPagerAdapter(FragmentManager fm, int tab_count) {
            super(fm);
            this.tab_count = tab_count;
        }

        @Override
        public Fragment getItem(int page_position) {
            switch (page_position) {
                case 0:
                    return new StaffNewsActivity();
                case 1:
                    return new StaffEventActivity();
            }
            return new StaffNewsActivity();
        }

        @Override
        public int getCount() {
            return tab_count;
        } //This indicates the no of pages you are going to show.

        @Override
        public CharSequence getPageTitle(int page_position) {
            // Titles used when setupWithViewPager builds the tabs: page 1 is "Events" and every
            // other page is "News".
            return page_position == 1 ? "Events" : "News";
        }
    }
}
