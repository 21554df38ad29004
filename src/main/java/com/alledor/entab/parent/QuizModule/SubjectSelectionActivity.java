/*
 * Builds a subject list screen with a green header and footer and two tabs, "Done Sets" and
 * "NotDone Sets". onCreate stores the activity in a static field and calls getAllWidgets.
 * getAllWidgets styles the views, adds the tabs and binds them to a ViewPager whose adapter
 * creates a fresh fragment for each page. Selecting a tab also swaps the matching fragment from
 * setupTabLayout into the frame container. Back, home and the system back key finish with the pull
 * animation.
 */
package com.alledor.entab.parent.QuizModule;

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
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.ui.R;
import com.google.android.material.tabs.TabLayout;

public class SubjectSelectionActivity extends FragmentActivity implements View.OnClickListener{

    private TabLayout allTabs;
    private DoneSubjectFragment doneSubjectFragment;
    private NotDoneSubjectFragment notDoneSubjectFragment;

    TextView frst;
    TextView  scnd, icon;
    ViewPager pager;
    MyPagerAdapter adapter;
    RelativeLayout main;

    /**
     * Set in onCreate and read through getInstance, so other classes can reach the activity
     * created last; it stays null until the first onCreate.
     */
    public static SubjectSelectionActivity instance;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_selection);
        instance = this;

        getAllWidgets();
    }
    /**
     * Must run after setContentView, since each findViewById here reads the inflated layout; the
     * order of the tab and pager calls below also matters.
     */
    private void getAllWidgets(){

        Typeface face_icofont= Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface calibri= Typeface.createFromAsset(getAssets(), "calibri.ttf");
        Typeface font_icofont= Typeface.createFromAsset(getAssets(), "pt_bold.ttf");

        main= (RelativeLayout)findViewById(R.id.main);
        main.setBackgroundColor(Color.WHITE);

        allTabs = (TabLayout) findViewById(R.id.tabs);
        // tab_clicked is a field initializer, so it already exists when onCreate calls this
        // method.
        allTabs.setOnTabSelectedListener(tab_clicked);

        frst= (TextView) findViewById(R.id.frst);
        scnd= (TextView) findViewById(R.id.scnd);

        icon= (TextView) findViewById(androidx.media.R.id.icon);
        Typeface face_0= Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        icon.setText("\uE0A2");
        icon.setTypeface(face_icofont);
        icon.setTextColor(Color.WHITE);
        Typeface lft_icon= Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");

        pager = (ViewPager)findViewById(R.id.viewPager);
        // The pager has no adapter yet, so this leaves the tab strip empty before setupTabLayout
        // adds its two tabs.
        allTabs.setupWithViewPager(pager);
        setupTabLayout();
        // The tab count is read only after setupTabLayout has added two tabs, so the adapter
        // reports two pages.
        adapter= new MyPagerAdapter(getSupportFragmentManager(), allTabs.getTabCount());

        pager.setAdapter(adapter);
        // Binding again now that the adapter is set rebuilds the tabs from getPageTitle, so the
        // labels come from MyPagerAdapter.
        allTabs.setupWithViewPager(pager);

        allTabs.setTabGravity(TabLayout.GRAVITY_FILL);

        frst.setTypeface(font_icofont);
        frst.setTextColor(Color.WHITE);
        scnd.setTextColor(Color.WHITE);
        scnd.setTypeface(font_icofont);


        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        header.setBackgroundColor(Color.parseColor("#018740"));

        LinearLayout footer = (LinearLayout)findViewById(R.id.footer);
        footer.setBackgroundColor(Color.parseColor("#018740"));

        TextView btnBck= (TextView) findViewById(R.id.btnback);
        TextView btnHome = (TextView) findViewById(R.id.btnHome);


        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);


        btnHome.setTypeface(face_0);
        btnHome.setTextColor(Color.WHITE);


        btnBck.setTypeface(lft_icon);
        btnBck.setTextColor(Color.WHITE);

        tvWelcome.setTextColor(Color.WHITE);
        tvWelcome.setText("Subject List");
        tvWelcome.setTypeface(calibri);



        // setStatusBarColor exists from API 21, and the window must draw system bar backgrounds
        // and not be translucent for the colour to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.stts_prnt));
        }
        final ImageView iv_entab = (ImageView)findViewById(R.id.headerTextLogin11);
        iv_entab.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        iv_entab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW hands the URL to whatever app handles it; startActivity throws
                // ActivityNotFoundException if none does.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolportal.example"));
                startActivity(browserIntent);
            }
        });
    }
/**
 * The fragments are created before addTab(..., true), because selecting the first tab fires
 * tab_clicked, which puts doneSubjectFragment into the container.
 */
private void setupTabLayout() {
    doneSubjectFragment= new DoneSubjectFragment();
    notDoneSubjectFragment = new NotDoneSubjectFragment();

    allTabs.addTab(allTabs.newTab().setText("Done Sets"), true);
    allTabs.addTab(allTabs.newTab().setText("NotDone Sets"));

    allTabs.setOnTabSelectedListener(tab_clicked);

}


//    TABLAYOUT TAKES RESPECTIVE FRAGMENT ON CLICK
TabLayout.OnTabSelectedListener tab_clicked=new TabLayout.OnTabSelectedListener() {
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
    public static SubjectSelectionActivity getInstance() {
        return instance;
    }

    /**
     * Maps position 0 to the done fragment and 1 to the not-done one; any other position changes
     * nothing. The same two instances are reused on every selection.
     */
    private void setCurrentTabFragment(int tabPosition)
    {
        switch (tabPosition)
        {
            case 0 :
                replaceFragment(doneSubjectFragment);
                break;
            case 1 :
                replaceFragment(notDoneSubjectFragment);
                break;

        }
    }

    /**
     * commit schedules the replacement instead of applying it at once, and it throws
     * IllegalStateException if called after the activity has saved its state.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_containered,fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btnHome:
                // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, and
                // CLEAR_TOP removes activities above an existing Parent_MainPage in the task.
                Intent I = new Intent(getApplicationContext(), Parent_MainPage.class);
                I.addCategory(Intent.CATEGORY_HOME);
                I.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(I);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btnback:

                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

        }


    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        super.onBackPressed();
    }

    /**
     * getItem builds each page fresh; FragmentStatePagerAdapter may destroy off-screen fragments
     * and later rebuild them through getItem from their saved state.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        int tab_count;
        public MyPagerAdapter(FragmentManager fm,int count) {
            super(fm);
            this.tab_count=count;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0: return new DoneSubjectFragment();
                case 1: return new NotDoneSubjectFragment();


                // Positions above 1 fall back to a done-sets fragment, though with a count of 2
                // the pager only asks for 0 and 1.
                default: return new DoneSubjectFragment();
            }
        }

        @Override
        public int getCount() {
            return tab_count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 1 ? "NotDone Sets" : "Done Sets";
        }

    }

}
