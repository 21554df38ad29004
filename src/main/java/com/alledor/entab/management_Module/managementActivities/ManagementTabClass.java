/*
 * Hosts four management tabs, Student, Staff, Fee and Login, above one fragment container, and
 * swaps in a new fragment and heading whenever a tab is selected. The TYPED extra names the tab to
 * open. The TAB extra, parsed as a boolean, decides whether that tab is selected when it is added;
 * the Student tab ignores TAB. The tab listener is attached in initialise before setupTabLayout
 * adds any tabs, so a tab selected while being added already loads its fragment. Tab positions
 * follow the order in which tabs are added, and setCurrentTabFragment maps positions 0 to 3 in
 * that same order.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.ui.R;
import com.google.android.material.tabs.TabLayout;

public class ManagementTabClass extends FragmentActivity implements View.OnClickListener{

    TextView tvUser;
    TabLayout allTabs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.management_tab_layout);

        Intent intent = getIntent();
        // TYPED must be present, because setupTabLayout calls equalsIgnoreCase on it.
        String stabName = intent.getStringExtra("TYPED");
        String tabType = intent.getStringExtra("TAB");

        initialise();
        setupTabLayout(tabType, stabName);
    }

    private void initialise() {
        Typeface custombold = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface back_icon_typeface = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface right_icon_typeface = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface down_icon_typeface = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        tvUser=(TextView) findViewById(R.id.tvWelcome);
        tvUser.setTypeface(custombold);
        TextView down_icon = (TextView) findViewById(androidx.media.R.id.icon);
        // The string is drawn as a glyph in the untitled-font-6 icon font set just below.
        down_icon.setText("\ue080");
        down_icon.setTypeface(down_icon_typeface);

        TextView btn_back = (TextView) findViewById(R.id.btnback);
        TextView btn_home=(TextView) findViewById(R.id.btnHome);

        btn_home.setTypeface(back_icon_typeface);
        btn_home.setTextColor(Color.BLACK);
        btn_back.setTypeface(right_icon_typeface);
        btn_back.setTextColor(Color.BLACK);

        allTabs= (TabLayout)findViewById(R.id.tabs);
        allTabs.setOnTabSelectedListener(tab_clicked);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.new_colorz_nv));
        }

    }



    /**
     * Colours the selected tab's label and icon with new_colorz_nv and turns the previously
     * selected tab back to black.
     */
    TabLayout.OnTabSelectedListener tab_clicked = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            // getCustomView returns the RelativeLayout built by custom_view. The casts and child
            // lookups rely on all four tabs having been created there, which setupTabLayout does.
            RelativeLayout relativeLayout = (RelativeLayout) allTabs.getTabAt(tab.getPosition()).getCustomView();
            TextView tabTextView = (TextView)relativeLayout.findViewById(R.id.tab_text);
            tabTextView.setTextColor(getResources().getColor(R.color.new_colorz_nv));
            TextView tabImage =(TextView)relativeLayout.findViewById(R.id.tab_image);
            tabImage.setTextColor(getResources().getColor(R.color.new_colorz_nv));

            setCurrentTabFragment(tab.getPosition());

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            RelativeLayout relativeLayout = (RelativeLayout) allTabs.getTabAt(tab.getPosition()).getCustomView();
            TextView tabTextView = (TextView)relativeLayout.findViewById(R.id.tab_text);
            tabTextView.setTextColor(getResources().getColor(R.color.black));
            TextView tabImage =(TextView)relativeLayout.findViewById(R.id.tab_image);
            tabImage.setTextColor(getResources().getColor(R.color.black));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };



    private void setupTabLayout(String tabType,String stabName) {
        // parseBoolean gives true only for "true" in any letter case; null or any other text gives
        // false. For example, TYPED="fee" with TAB="TRUE" selects the Fee tab at position 2, sets
        // the heading to Fee and shows Feeb4Tab.
        boolean b = Boolean.parseBoolean(tabType);

        if (stabName.equalsIgnoreCase("STUDENT")){
            allTabs.addTab(allTabs.newTab().setCustomView(custom_view("\ue09f","Student")), true);
        }else {
            // addTab without a selection flag selects the first tab added, so Student is selected
            // in every case before any later tab takes over.
            allTabs.addTab(allTabs.newTab().setCustomView(custom_view("\ue09f","Student")));
        }

        if (stabName.equalsIgnoreCase("STAFF")){
            allTabs.addTab(allTabs.newTab().setCustomView(custom_view("\ue09d","Staff")), b);
        }else {
            allTabs.addTab(allTabs.newTab().setCustomView(custom_view("\ue09d","Staff")));
        }


        if (stabName.equalsIgnoreCase("FEE")){
            allTabs.addTab(allTabs.newTab().setCustomView(custom_view("\ue0dd","Fee")), b);
        }else {
            allTabs.addTab(allTabs.newTab().setCustomView(custom_view("\ue0dd","Fee")));
        }

        if (stabName.equalsIgnoreCase("LOGIN")){
            allTabs.addTab(allTabs.newTab().setCustomView(custom_view("5","Login")), b);
        }else {
            allTabs.addTab(allTabs.newTab().setCustomView(custom_view("5","Login")));
        }


    }

    private View custom_view(String icon, String text) {
        Typeface tf = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout params of the XML root are not applied. Both
        // typefaces are loaded from assets again on every call.
        View v = inflater.inflate(R.layout.manage_custome_tab, null);
        TextView tabTextView = (TextView)v.findViewById(R.id.tab_text);
        tabTextView.setText(text);
        tabTextView.setTypeface(tf);
        Typeface icons_tf = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        TextView tabImage =(TextView)v.findViewById(R.id.tab_image);
        tabImage.setText(icon);
        tabImage.setTypeface(icons_tf);

        return v;

    }


    /**
     * Each selection builds a new fragment instance. A position outside 0 to 3 changes nothing.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                tvUser.setText("Class Wise Student");
                replaceFragment(new StudentDetailsClass());
                break;
            case 1:
                tvUser.setText("Staff");
                replaceFragment(new StaffTab());
                break;
            case 2:
                tvUser.setText("Fee");
                replaceFragment(new Feeb4Tab());
                break;
            case 3:
                tvUser.setText("Login");
                replaceFragment(new LoginTab());
                break;
        }
    }

    /**
     * @param fragment to replace by setting the current fragment
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Replaces whatever fragment the container holds. Nothing is added to the back stack, so
        // Back leaves the activity rather than the tab.
        transaction.replace(R.id.frame_container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit only schedules the transaction, and it runs later on the main thread.
        transaction.commit();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnback: {
                finish();
            }
                break;
                case R.id.btnHome:
                    Intent intent = new Intent(this.getApplicationContext(), ManagementMainPage.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    // NEW_TASK combined with CLEAR_TASK empties the current task, so the dashboard
                    // starts as its only activity. The finish that follows closes this screen as
                    // well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    break;
        }
    }
}
