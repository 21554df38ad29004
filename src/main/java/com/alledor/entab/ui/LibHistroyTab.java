/*
 * Hosts two tabs, Issue and Reserve, in a TabLayout tied to a ViewPager whose adapter creates
 * LibBookIssueDetails at index 0 and LibHistory at index 1. Setup sets fonts, header colors and
 * the status bar color, and builds each tab from a custom view with an icon glyph and a label.
 * Selecting a tab also replaces the contents of frame_containered with one of two fragment
 * instances created once in setupTabLayout. A static instance field lets other code reach the live
 * activity, and the back and home actions close the screen with a slide animation.
 */
package com.alledor.entab.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.google.android.material.tabs.TabLayout;

public class LibHistroyTab extends FragmentActivity implements View.OnClickListener {
    ViewPager pager;
    MyPagerAdapter adapter;
    /**
     * Only selection does anything: it maps the tab index to a fragment through
     * setCurrentTabFragment.
     */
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

    /**
     * Created once and reused for every tab switch, so switching back shows the same fragment
     * objects; they are separate from the ones the pager adapter creates.
     */
    private LibBookIssueDetails libBookIssueDetailsfragment;
    private LibHistory LibHistoryfragment;
    private TabLayout allTabs;
    FrameLayout layout;
    TextView icon;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prnt_hstry);
        // Set here so getInstance returns this activity. It is null until the first onCreate and
        // afterwards holds the most recently created instance until that instance is destroyed.
        instance = this;
        getAllWidgets();
    }

    @Override
    protected void onDestroy() {
        // The check keeps a newer instance: if an older activity is destroyed after a newer one's
        // onCreate, the field still points to the newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Order matters here: setupTabLayout adds two tabs, so the adapter's count, read from
     * getTabCount, is 2. The second setupWithViewPager rebuilds the tabs from the adapter, which
     * drops the custom views, so they are set again on tabs 0 and 1, and tab_clicked is registered
     * again afterwards.
     */
    private void getAllWidgets() {

        Typeface font_txt = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface pt_semibold = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface tf = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        Typeface pt_bold = Typeface.createFromAsset(getAssets(), "pt_bold.ttf");

        allTabs = (TabLayout) findViewById(R.id.tabs);
        allTabs.setOnTabSelectedListener(tab_clicked);

        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        tvWelcome.setText("Issue/Reserve");
        TextView btnback = (TextView) findViewById(R.id.btnback);
        btnback.setTypeface(font_txt);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        TextView isssu = (TextView) findViewById(R.id.isssu);
        TextView rsrv = (TextView) findViewById(R.id.rsrv);

        isssu.setTypeface(pt_bold);
        rsrv.setTypeface(pt_bold);
        rsrv.setTypeface(pt_bold);

        tvWelcome.setTypeface(tf);
        btnHome.setTypeface(pt_semibold);
        ImageView iconView = (ImageView) findViewById(R.id.icon);
        iconView.setColorFilter(Color.WHITE);


        pager = (ViewPager) findViewById(R.id.viewPager);
        allTabs.setupWithViewPager(pager);
        TabLayout.Tab tabFirst = allTabs.getTabAt(0);
        // The null check keeps this from failing when the layout defines no tabs at this point.
        if (tabFirst != null) {
            tabFirst.select();
        }
        setupTabLayout();

        adapter = new MyPagerAdapter(getSupportFragmentManager(), allTabs.getTabCount());
        pager.setAdapter(adapter);
        allTabs.setupWithViewPager(pager);
        allTabs.getTabAt(0).setCustomView(custom_view("\ue12d", "Issue"));
        allTabs.getTabAt(1).setCustomView(custom_view("\ue12f", " Reserve"));
        allTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        allTabs.setOnTabSelectedListener(tab_clicked);
        // The status bar color can only be set from API 21 onward, so older devices keep their
        // default bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));

        }
        ImageView heder = (ImageView) findViewById(R.id.headerTextLogin11);
        heder.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        TextView heder1 = (TextView) findViewById(R.id.headerTextLogin1);
        heder1.setVisibility(View.GONE);
        LinearLayout main = (LinearLayout) findViewById(R.id.relBottom);
        btnHome.setTextColor(Color.WHITE);
        btnback.setTextColor(Color.WHITE);
        tvWelcome.setTextColor(Color.WHITE);
        RelativeLayout background = (RelativeLayout) findViewById(R.id.background);
        background.setBackgroundColor(Color.WHITE);

        // Tapping the header logo opens a web page through ACTION_VIEW in whatever app handles it.
        heder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.school-portal.example"));
                startActivity(intent);

            }
        });

    }

    /**
     * Finishes with the slide animation before calling super, which also finishes the activity.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

        super.onBackPressed();
    }


    /**
     * The fragments are created before the tabs are added, because adding the first tab as
     * selected can fire tab_clicked, which passes these fields to replaceFragment.
     */
    private void setupTabLayout() {


        libBookIssueDetailsfragment = new LibBookIssueDetails();
        LibHistoryfragment = new LibHistory();


        this.allTabs.addTab(this.allTabs.newTab().setCustomView(custom_view("\ue12d", "Issue")), true);
        this.allTabs.addTab(this.allTabs.newTab().setCustomView(custom_view("\ue12f", " Reserve")));
    }


    /**
     * FragmentStatePagerAdapter calls getItem when a page is needed, and each call here makes a
     * new fragment; any index past 1 also gets the issue fragment. The count is fixed when the
     * adapter is built.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        int tab_count;

        public MyPagerAdapter(FragmentManager fm, int tab_count) {
            super(fm);
            this.tab_count = tab_count;
        }


        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new LibBookIssueDetails();
                case 1:
                    return new LibHistory();
                default:
                    return new LibBookIssueDetails();
            }
        }


        @Override
        public int getCount() {
            return tab_count;
        }

    }


    public static LibHistroyTab instance;

    public static LibHistroyTab getInstance() {
        return instance;
    }

    /**
     * Inflates the tab layout with no parent, puts the label in tab_text and draws the icon
     * character in tab_image with an icon font, which is loaded from assets on each call.
     */
    private View custom_view(String icon, String text) {
        View view = ((LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custem_tab_timetable, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        textView.setText(text);
        Typeface tf = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        TextView image = (TextView) view.findViewById(R.id.tab_image);
        image.setText(icon);
        image.setTypeface(tf);
        return view;
    }


    /**
     * Indexes other than 0 and 1 leave the container as it is.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(libBookIssueDetailsfragment);
                break;
            case 1:
                replaceFragment(LibHistoryfragment);
                break;
        }
    }


    /**
     * commit schedules the replacement, so the new fragment appears on a later pass of the main
     * thread, not when this method returns.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_containered, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Home opens Parent_MainPage with NEW_TASK and CLEAR_TOP, then closes this screen; back only
     * closes it, and both use the same slide animation.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnHome:
                Intent intent = new Intent(getApplicationContext(), Parent_MainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

                break;
            case R.id.btnback:

                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);


        }
    }
}
