/*
 * Hosts the two teacher fragments in a ViewPager driven by a TabLayout. onCreate inflates the
 * layout and calls initializeWidgets. That method styles the header, footer and status bar, adds
 * two tabs, and sizes MyPagerAdapter from the tab count. It then links the tabs to the pager. The
 * two fragments are created once as fields, and getItem hands back those same instances. Home,
 * back and the system back key all close this activity with the pull_in/pull_out animation, and
 * home also starts Parent_MainPage first.
 */
package com.alledor.entab.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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

import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.ui.R;
import com.google.android.material.tabs.TabLayout;

public class MyTeacherTabs extends FragmentActivity implements View.OnClickListener
{

    private TabLayout allTabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
	/**
	 * Created with the activity. getItem returns these same objects every time instead of making
	 * new ones.
	 */
	private MyClassTeacher timetablefragment = new MyClassTeacher();
	private MySubjectTeacher syllabusfragment = new MySubjectTeacher();
	TextView scnd,frst,icon;
	
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staffevent_menu);
        initializeWidgets();
        
    }


	private void initializeWidgets() {
		Typeface font=Typeface.createFromAsset(getAssets(),"untitled-font-6.ttf");
		Typeface font4=Typeface.createFromAsset(getAssets(),"calibri.ttf");
		Typeface fonti=Typeface.createFromAsset(getAssets(),"pt_bold.ttf");
		Typeface font5=Typeface.createFromAsset(getAssets(),"untitled-font-4.ttf");
		Typeface template=Typeface.createFromAsset(getAssets(),"untitled-font-2.ttf");
		RelativeLayout main=(RelativeLayout) findViewById(R.id.main);
		main.setBackgroundColor((Color.WHITE));
		frst=(TextView) findViewById(R.id.frst);
		scnd=(TextView) findViewById(R.id.scnd);
		icon=(TextView) findViewById(R.id.icon);
		// Sets a glyph from the icon font applied on the next line.
		icon.setText("\uE0A2");
		icon.setTypeface(font);
		icon.setTextColor(Color.WHITE);
		frst.setTypeface(fonti);
		frst.setTextColor(Color.WHITE);
		scnd.setTextColor(Color.WHITE);
		scnd.setTypeface(fonti);
		RelativeLayout headerlogin=(RelativeLayout) findViewById(R.id.header);
		headerlogin.setBackgroundColor(Color.parseColor("#018740"));
		ImageView headerTextLogin=(ImageView) findViewById(R.id.headerTextLogin11);
		headerTextLogin.setImageDrawable(this.getResources().getDrawable(R.drawable.logo222));
		TextView subheader=(TextView) findViewById(R.id.headerTextLogin1);
		subheader.setVisibility(View.GONE);
		
		LinearLayout footerLogin=(LinearLayout) findViewById(R.id.footer);
		footerLogin.setBackgroundColor(Color.parseColor("#018740"));
		TextView btnBack=(TextView) findViewById(R.id.btnback);
		TextView btnHome=(TextView) findViewById(R.id.btnHome);
		TextView tvWelcome=(TextView) findViewById(R.id.tvWelcome);
		LinearLayout cls =(LinearLayout) findViewById(R.id.cls);
		LinearLayout sub =(LinearLayout) findViewById(R.id.sub);
		btnHome.setTypeface(font5	);
		btnHome.setTextColor(Color.WHITE);
		btnBack.setTypeface(template);
		btnBack.setTextColor(Color.WHITE);
		tvWelcome.setTextColor(Color.WHITE);
		tvWelcome.setText("My Teachers");
		tvWelcome.setTypeface(font4);
		// Status bar colouring needs API 21, so older devices keep the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
		}
		
        allTabs= (TabLayout) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.viewPager);
        // Must run before the adapter is built: it adds the two tabs whose count, 2, becomes the
        // page count.
        setupTabLayout();

        adapter = new MyPagerAdapter(getSupportFragmentManager(),allTabs.getTabCount());
        pager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so getPageTitle
        // must return the same labels as setupTabLayout.
        allTabs.setupWithViewPager(pager);

        allTabs.setTabGravity(TabLayout.GRAVITY_FILL);

        // Selecting a tab moves the pager to the page at the same index.
        allTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }


        });
	}
	

    private void setupTabLayout() {
        allTabs.addTab(allTabs.newTab().setText("Class Teacher"));
        allTabs.addTab(allTabs.newTab().setText("Subject Teachers"));
    }
    
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        private int tab_count;
        public MyPagerAdapter(FragmentManager fm,int tab_count) {
            super(fm);
            this.tab_count=tab_count;
        }

        @Override
        public int getCount() {
            return tab_count;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Position 1 gives "Subject Teachers". Every other position, including 0, gives "Class
            // Teacher".
            return position == 1 ? "Subject Teachers" : "Class Teacher";
        }
        @Override
        public Fragment getItem(int index) {

            // Index 0 is the class teacher page and 1 the subject teacher page. Any other index
            // falls back to the class teacher page.
            switch (index) {

                case 0 :
                	return timetablefragment;
                case 1 :
                	return syllabusfragment;
            }
            return timetablefragment;
        }
    }


	/**
	 * btnHome opens Parent_MainPage with NEW_TASK and CLEAR_TOP, then closes this activity.
	 * btnback only closes it. Both use the pull_in/pull_out transition.
	 */
	@Override
	public void onClick(View v) {
		 int id = v.getId();
		    switch (id) {
			    case R.id.btnHome:
		
		        Intent i = new Intent(getApplicationContext(), Parent_MainPage.class);
		        i.addCategory(Intent.CATEGORY_HOME);
		        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(i);
		        finish();
		        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
		        break;
			    case R.id.btnback:
			    	finish();
			    	overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			      	            break;
			        default:
			        	break;
		    }
	}
	
	/**
	 * Replaces the default back handling so that closing plays the same pull_in/pull_out animation
	 * as the back button.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
	}
}
