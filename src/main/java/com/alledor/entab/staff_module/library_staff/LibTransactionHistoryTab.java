/*
 * Hosts the library Issue and Reserve tabs: a TabLayout linked to a ViewPager, whose
 * MyPagerAdapter makes a LibTransaction for the first page and a LibHistory for the second.
 * onCreate sets the layout and records the activity in the static instance, then getAllWidgets
 * wires fonts, colours, click handlers and the tabs. Selecting a tab also swaps the matching
 * stored fragment into frame_containered through replaceFragment. The back button, the back key
 * and the home button all finish the activity with the pull_in/pull_out animation; home first
 * opens Staff_Mainpage.
 */
package com.alledor.entab.staff_module.library_staff;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.google.android.material.tabs.TabLayout;

@SuppressLint("Registered")
public class LibTransactionHistoryTab extends FragmentActivity implements View.OnClickListener {

    private TabLayout allTabs;
    MyPagerAdapter adapter;
    /**
     * Points at the most recently created activity until it is destroyed. getInstance returns null
     * until onCreate has run once.
     */
    public static LibTransactionHistoryTab instance;
    FrameLayout layout;
    LinearLayout lyt_;

    /**
     * These are the fragments put into frame_containered when a tab is selected. setupTabLayout
     * replaces them with new instances on each call.
     */
    LibTransaction LibTransactionfragment;
    LibHistory LibHistroyfragment;
    ViewPager pager;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_staffhistory_menu);
        // Set before the widgets are built, so getInstance already returns this activity while
        // setup runs.
        instance = this;
        getAllWidgets();
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps the reference to a newer activity when an older one is
        // destroyed after the newer one was created.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    private void getAllWidgets() {
        allTabs = (TabLayout) findViewById(R.id.tabs);

        Typeface tf = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        tvWelcome.setText("Issue/Return");
        tvWelcome.setTypeface(tf);

        // untitled-font-4 draws the home button and untitled-font-2 draws the back button;
        // pt_semibold above is used only for the title.
        Typeface face = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        TextView btnBack = (TextView) findViewById(R.id.btnback);
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        btnBack.setTypeface(tf1);
        btnBack.setTextColor(Color.WHITE);
        lyt_ = (LinearLayout) findViewById(R.id.lyt_);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        btnHome.setTypeface(face);
        btnHome.setTextColor(Color.WHITE);
        ImageView img_newMessage = (ImageView) findViewById(androidx.media.R.id.icon);
        img_newMessage.setColorFilter(Color.WHITE);
        pager = (ViewPager) findViewById(R.id.viewPager);
        // The pager has no adapter yet, so linking only registers listeners. setupTabLayout then
        // adds the two custom tabs, which makes getTabCount return 2 when the adapter is built
        // below.
        allTabs.setupWithViewPager(pager);
        setupTabLayout();

        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // translucent status cleared, and these calls need API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }

        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        layout = (FrameLayout) findViewById(R.id.frame_containered);
        // The count read here is 2 (Issue and Reserve), and it fixes the number of pager pages for
        // the adapter's lifetime.
        adapter = new MyPagerAdapter(getSupportFragmentManager(), allTabs.getTabCount());
        pager.setAdapter(adapter);
        allTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // tab_clicked is registered alongside the pager's own listener from setupWithViewPager, so
        // selecting a tab both moves the pager and replaces the fragment in frame_containered.
        allTabs.setOnTabSelectedListener(tab_clicked);
        // Attaching the adapter repopulated the linked tabs, so the custom tabs are added again.
        allTabs.removeAllTabs();
        // Because tab_clicked is registered by now, adding the Issue tab as selected reaches
        // setCurrentTabFragment(0) and puts the new LibTransactionfragment into frame_containered.
        setupTabLayout();


    }

    private void setupTabLayout() {

        // The second call, made from getAllWidgets, leaves the instances that
        // setCurrentTabFragment uses.
        LibTransactionfragment = new LibTransaction();
        LibHistroyfragment = new LibHistory();

        // The first argument is a single letter drawn in the icon font; the second is the visible
        // label.
        allTabs.addTab(allTabs.newTab().setCustomView(custom_view("D", "Issue")), true);
        allTabs.addTab(allTabs.newTab().setCustomView(custom_view("F", "Reserve")));


    }

    public static LibTransactionHistoryTab getInstance() {
        return instance;
    }

    private View custom_view(String text, String tab_data) {
        Typeface tf = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout params on the root of custem_tab are not applied, and the
        // TabLayout sizes the view itself.
        View v = inflater.inflate(R.layout.custem_tab, null);
        TextView tvTab = (TextView) v.findViewById(R.id.tab_text);
        tvTab.setText(tab_data);

        TextView tvLabel = (TextView) v.findViewById(R.id.tab_image);
        tvLabel.setText(text);
        tvLabel.setTypeface(tf);


        return v;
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


    private void setCurrentTabFragment(int tabPosition) {
        // Positions other than 0 and 1 leave frame_containered unchanged.
        switch (tabPosition) {
            case 0:
                replaceFragment(LibTransactionfragment);
                break;
            case 1:
                replaceFragment(LibHistroyfragment);
                break;
        }
    }

    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment frame_containered holds and adds the given one. commit
        // schedules the change on the main thread instead of running it at once.
        transaction.replace(R.id.frame_containered, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnHome:
                Intent intent = new Intent(getApplicationContext(), Staff_Mainpage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // finish followed by overridePendingTransition swaps the default exit animation
                // for pull_in/pull_out.
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
        }
    }

    //method to handle OnBackPressed Event
    @Override
    public void onBackPressed() {
        // Calling finish here first lets the pull_in/pull_out transition replace the default one.
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    /**
     * getItem builds a new fragment on every call: position 1 gives LibHistory and any other
     * position gives LibTransaction.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        int tab_count;

        public MyPagerAdapter(FragmentManager fm, int tab_counts) {
            super(fm);
            this.tab_count = tab_counts;
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            switch (position) {
                case 1:
                    fragment = new LibHistory();
                    break;
                default:
                    fragment = new LibTransaction();
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {

            // tab_count is fixed at construction; here it is 2.
            return tab_count;
        }
    }
}
