/*
 * Hosts a two-page message screen with received messages and sent messages in a swipeable pager
 * whose tabs sit above it. onCreate stores the activity in a static field so getInstance can reach
 * it, then init styles the header and footer and wires the pager and tabs. MyPagerAdapter supplies
 * the pages and their titles. A separate tab listener and replaceFragment can swap fragments into
 * a frame container instead of paging. The header buttons go back, jump to the parent home screen,
 * or open a website.
 */
package com.alledor.entab.ui;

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

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.SentFragment;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.ui.fragment.FragmentInboxActivity;
import com.alledor.entab.ui.fragment.SentFragmentParent;
import com.alledor.entab.util.InstanceFactory;
import com.google.android.material.tabs.TabLayout;

public class InboxActivity_P extends FragmentActivity {

	TextView icon;

	private TabLayout allTabs;
	private FragmentInboxActivity receivedFragment;
	private SentFragment sentFragment;
	/**
	 * Set on each onCreate, so it points to the most recently created instance; getInstance
	 * returns null before the first one.
	 */
	public static InboxActivity_P instance;
	UtilInterface utilObj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.msg_tablayoutparent);
		utilObj= (UtilInterface) InstanceFactory.getInstance().getServiceObject( "util");
		init();
	}

	private void init() {
		Typeface t4 = Typeface.createFromAsset(getAssets(), "calibri.ttf");
		Typeface t3 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
		Typeface t2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
		Typeface t1 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
		RelativeLayout viewBack = (RelativeLayout)findViewById(R.id.main);
		viewBack.setBackgroundColor(Color.parseColor("#ffffff"));

		allTabs = (TabLayout) findViewById(R.id.tabs);
		// setupTabLayout replaces these fields again. The pager shows the fragments its adapter
		// creates, not these instances.
		receivedFragment = new FragmentInboxActivity();
		sentFragment = new SentFragment();

		LinearLayout tabLayout=(LinearLayout) findViewById(R.id.relBottom);
		LinearLayout settings=(LinearLayout)findViewById(R.id.lyt_);

		TextView tv=(TextView)findViewById(R.id.tv1);
		TextView btnHome = (TextView) findViewById(R.id.btnHome);
		TextView btnback= (TextView) findViewById(R.id.btnback);
		TextView icon=(TextView)findViewById(R.id.icon);
		TextView welcomeTV = (TextView) findViewById(R.id.tvWelcome);
		TextView tv5=(TextView)findViewById(R.id.tv);
		tv.setTextColor(Color.parseColor("#ffffff"));
		tv5.setTextColor(Color.parseColor("#ffffff"));
		tv.setTypeface(t4);
		tv5.setTypeface(t4);
		icon.setTypeface(t3);
		btnHome.setTypeface(t1);
		btnback.setTypeface(t2);
		welcomeTV.setText("MESSAGES");
		welcomeTV.setTypeface(t4);

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		// Called here before the pager has an adapter, then called again below once the adapter is
		// set.
		allTabs.setupWithViewPager(viewPager);
		// The two tabs added here are removed by the second setupWithViewPager call, which
		// rebuilds the tabs from the adapter's titles, "Inbox" and "Sent".
		setupTabLayout();
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

		allTabs.setupWithViewPager(viewPager);
		// GRAVITY_FILL splits the width evenly between the two tabs.
		allTabs.setTabGravity(TabLayout.GRAVITY_FILL);

		RelativeLayout headerlogin = (RelativeLayout) findViewById(R.id.header);
		headerlogin.setBackgroundColor(Color.parseColor("#018740"));
		ImageView imageheader = (ImageView) findViewById(R.id.headerTextLogin11);
		imageheader.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
		TextView headertext = (TextView) findViewById(R.id.headerTextLogin1);
		headertext.setVisibility(View.GONE);
		tabLayout.setBackgroundColor(Color.parseColor("#018740"));
		settings.setBackgroundColor(Color.parseColor("#018740"));
		btnHome.setTextColor(Color.WHITE);
		btnback.setTextColor(Color.WHITE);
		icon.setTextColor(Color.WHITE);
		welcomeTV.setTextColor(Color.WHITE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
		}
		imageheader.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent gotoWeb = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
				startActivity(gotoWeb);
			}
		});
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Goes through onBackPressed, which finishes this activity unless the fragment
				// back stack has entries to pop first.
				InboxActivity_P.this.onBackPressed();
			}
		});
		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// CLEAR_TOP removes any activities above an existing Parent_MainPage in the task,
				// and finishing here takes this screen off the stack as well.
				Intent intenet = new Intent(getApplicationContext(),Parent_MainPage.class);
				intenet.addCategory(Intent.CATEGORY_HOME);
				intenet.setFlags(intenet.FLAG_ACTIVITY_NEW_TASK | intenet.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intenet);
				finish();
			}
		});

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	public static InboxActivity_P getInstance() {
		return instance;
	}

	private void setupTabLayout() {
		receivedFragment = new FragmentInboxActivity();
		sentFragment = new SentFragment();
		allTabs.addTab(allTabs.newTab().setText("TimeTable"), true);
		allTabs.addTab(allTabs.newTab().setText("Syllabus"));
	}

	/**
	 * Maps a selected tab's position to a fragment swap in the frame container; it only acts once
	 * added to a TabLayout as a listener.
	 */
	TabLayout.OnTabSelectedListener tab_clicked = new TabLayout.OnTabSelectedListener() {

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			setCurrentTabFragment(tab.getPosition());

		}
	};

	/**
	 * A FragmentStatePagerAdapter creates pages through getItem and destroys pages that leave the
	 * screen, keeping only their saved state, so each page may be rebuilt many times.
	 */
	private class MyPagerAdapter extends FragmentStatePagerAdapter {

		public MyPagerAdapter(FragmentManager supportFragmentManager) {
			super(supportFragmentManager);
			getItem(0);

		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 builds the inbox and position 1 builds SentFragmentParent. Any other
			// position also gets an inbox, but getCount returns 2, so only 0 and 1 are asked for.
			switch (position) {
			case 0:
				return new FragmentInboxActivity();
			case 1:
				return new SentFragmentParent();
				default:
				return  new FragmentInboxActivity();
			}
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Any position other than 1 is titled "Inbox".
			return position == 1 ? "Sent" : "Inbox";
		}

	}

	/**
	 * Positions other than 0 and 1 leave the container unchanged.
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

	/**
	 * The transaction takes out whatever fragment is in frame_containered and adds the given one.
	 * commit runs it later, and throws IllegalStateException if called after the activity has
	 * saved its state.
	 */
	public void replaceFragment(Fragment someFragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.frame_containered, someFragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}
}
