/*
 * Hosts two tabs in a ViewPager: Report Card, backed by ExamReportFragment, and Marks Details,
 * backed by ExamMarksFragment. It also styles the shared header and footer and wires the logo,
 * back and home buttons. Taps on tabs and swipes on the pager are kept in step by two listeners,
 * one in each direction.
 */
package com.alledor.entab.parent.parentActivities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.google.android.material.tabs.TabLayout;

public class ExamReport_Tab extends FragmentActivity implements TabLayout.OnTabSelectedListener {

    private ViewPager viewPager;
    private TabLayout allTabs;

    UtilInterface utilObj;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_tablayoutparent);
        // Setting the status bar colour needs API 21 or later, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(ExamReport_Tab.this, R.color.stts_prnt));
        }
        InstanceFactory instanceFactory = InstanceFactory.getInstance();
        utilObj = (UtilInterface) instanceFactory.getServiceObject("util");

        // Fonts come from app assets. Two icon fonts are applied to the home and back labels, and
        // another to the icon view.
        Typeface typefaceOther = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        Typeface typefacedownload = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");

        RelativeLayout main = (RelativeLayout) findViewById(R.id.main);

        main.setBackgroundColor(Color.parseColor("#ffffff"));

        LinearLayout relBottom = (LinearLayout) findViewById(R.id.relBottom);
        LinearLayout lyt_ = (LinearLayout) findViewById(R.id.lyt_);
        TextView textViewshow = (TextView) findViewById(R.id.tv1);
        TextView textViewshow2 = (TextView) findViewById(R.id.btnHome);
        TextView textViewshow3 = (TextView) findViewById(R.id.btnback);
        TextView textViewshow4 = (TextView) findViewById(androidx.media.R.id.icon);
        TextView head = (TextView) findViewById(R.id.tvWelcome);
        TextView marksHead = (TextView) findViewById(R.id.tv);
        textViewshow.setTextColor(Color.parseColor("#ffffff"));
        textViewshow.setText("REPORT CARD");
        marksHead.setTextColor(Color.parseColor("#ffffff"));
        marksHead.setText("MARKS DETAILS");
        textViewshow.setTypeface(typefaceOther);
        marksHead.setTypeface(typefaceOther);
        textViewshow4.setTypeface(typefacedownload);
        textViewshow2.setTypeface(tf2);
        textViewshow3.setTypeface(tf1);
        head.setText("Exam");
        head.setTypeface(typefaceOther);
        RelativeLayout headerlayput = (RelativeLayout) findViewById(R.id.header);
        headerlayput.setBackgroundColor(Color.parseColor("#018740"));
        ImageView logoImg2 = (ImageView) findViewById(R.id.headerTextLogin11);
        logoImg2.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        TextView nevertext = (TextView) findViewById(R.id.headerTextLogin1);
        nevertext.setVisibility(View.GONE);
        relBottom.setBackgroundColor(Color.parseColor("#018740"));
        lyt_.setBackgroundColor(Color.parseColor("#018740"));
        textViewshow2.setTextColor(Color.WHITE);
        textViewshow3.setTextColor(Color.WHITE);
        textViewshow4.setTextColor(Color.WHITE);
        head.setTextColor(Color.WHITE);
        // The logo opens a web page in an outside browser through ACTION_VIEW.
        logoImg2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.portal.example"));
                startActivity(intent);
            }
        });
        // The back label behaves like the system back key.
        textViewshow3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textViewshow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // CLEAR_TOP removes any activities above Parent_MainPage if it is already in the
                // task. finish() then closes this screen as well.
                Intent intent = new Intent(getApplicationContext(), Parent_MainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });


        allTabs = (TabLayout) findViewById(R.id.tabs);
        // Passing true selects Report Card at start, which matches the pager's first page.
        allTabs.addTab(allTabs.newTab().setText("Report Card"), true);
        allTabs.addTab(allTabs.newTab().setText("Marks Details"));

        allTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter's page count is taken from the tab count, which is 2 here, so the pages
        // match the tabs one to one.
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), allTabs.getTabCount());
        viewPager.setAdapter(mPagerAdapter);
        // This listener moves the tab indicator when the user swipes. onTabSelected handles the
        // other direction, from tab tap to page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(allTabs));
        allTabs.setOnTabSelectedListener(this);


    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions equal page indexes: 0 is the report card, 1 is the marks details.
        viewPager.setCurrentItem(tab.getPosition());

    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    /**
     * Gives the pager one fragment per tab, creating a new instance whenever the pager asks for a
     * page.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        int tabCount;

        public MyPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {

            // Only positions 0 and 1 are requested, because getCount returns the tab count of 2.
            switch (position) {
                case 0:
                    return new ExamReportFragment();

                case 1:
                    return new ExamMarksFragment();


            }
            return null;
        }

        @Override
        public int getCount() {
            return tabCount;
        }


    }
}
