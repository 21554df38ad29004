/*
 * Activity that shows received fee amounts in two tabs, Month Wise and Head Wise, and swaps one
 * fragment per tab into R.id.frame. onCreate inflates the layout, then getAllWidgets styles the
 * header and footer and wires the back and home buttons. setupTabLayout then adds the tabs, and
 * selecting the first one fires tab_clicked, which goes through setCurrentTabFragment to
 * replaceFragment to show the first fragment. The home button and the system back key both return
 * to a dashboard chosen by Singlton's UserTypeID.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.annotation.SuppressLint;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.android.material.tabs.TabLayout;

public class FeeTab extends AppCompatActivity {

    private TabLayout allTabs;
    /**
     * Both fragment fields are created once in setupTabLayout and passed to replaceFragment on
     * every tab switch, so returning to a tab reuses the same instance. receivedFragment backs tab
     * 0 (Month Wise) and sentFragment backs tab 1 (Head Wise).
     */
    private FeeHeadFragment sentFragment;
    private FeeDetailClass receivedFragment;
    UtilInterface utilObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feetab_layout);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // getAllWidgets must run before setupTabLayout because it assigns allTabs, which
        // setupTabLayout dereferences straight away.
        getAllWidgets();
        setupTabLayout();
    }

    @SuppressLint("SetTextI18n")
    private void getAllWidgets() {
        // Four typefaces are loaded from assets: the PT font for the title, and the other three
        // for the icon, home and back text views.
        Typeface PTfonts = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf"), typefacedd = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf"), typefacey = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf"), typefacemm = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        allTabs = (TabLayout) findViewById(R.id.tabs);
        RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
        LinearLayout footer = (LinearLayout) findViewById(R.id.footer);
        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome), icn = (TextView) findViewById(R.id.icon), btnHome = (TextView) findViewById(R.id.btnHome), btnback = (TextView) findViewById(R.id.btnback);

        tvWelcome.setText("Received Amount");

        tvWelcome.setTypeface(PTfonts);

        tvWelcome.setTextColor(Color.BLACK);
        icn.setTextColor(Color.BLACK);
        btnback.setTextColor(Color.BLACK);
        btnHome.setTextColor(Color.BLACK);

        icn.setTypeface(typefacemm);
        btnHome.setTypeface(typefacedd);
        btnback.setTypeface(typefacey);

        footer.setBackgroundColor(Color.parseColor("#dfc75d"));
        // Header and footer share the same background colour.
        header.setBackgroundColor(Color.parseColor("#dfc75d"));

        // The status bar colour API exists from API 21. The translucent flag is cleared and the
        // system-bar-background flag is added so that the colour set next is actually drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getApplication(), R.color.new_colorz_nv));
        }

        ImageView headerTextLogin11 = (ImageView) findViewById(R.id.headerTextLogin11);
        headerTextLogin11.setImageDrawable(getResources().getDrawable(R.drawable.logo));

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button only finishes this activity, returning to whatever
                // started it; the system back key is handled differently in onBackPressed.
                finish();
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // UserTypeID 7 opens PrincipalMainPage and any other value opens
                // ManagementMainPage. CLEAR_TOP removes activities above an existing dashboard
                // instance in the task, and finish closes this screen.
                if (Singlton.getInstance().UserTypeID == 7) {
                    Intent i = new Intent(getApplicationContext(), PrincipalMainPage.class);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(getApplicationContext(), ManagementMainPage.class);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            }
        });

    }

    /**
     * Only a change of selection loads a fragment; reselecting the current tab does nothing, so
     * the shown fragment stays as it is.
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

    private void setupTabLayout() {

        // The listener is attached before the tabs are added because addTab(..., true) selects the
        // first tab at once, and that selection is what loads the initial fragment.
        allTabs.setOnTabSelectedListener(tab_clicked);

        // The fragments are built before the tabs are added; otherwise the first selection would
        // pass a null receivedFragment to replaceFragment.
        receivedFragment = new FeeDetailClass();
        sentFragment = new FeeHeadFragment();

        allTabs.addTab(allTabs.newTab().setText("Month Wise"), true);
        allTabs.addTab(allTabs.newTab().setText("Head Wise"));
        allTabs.setOnTabSelectedListener(tab_clicked);

    }

    /**
     * Position 0 shows receivedFragment and position 1 shows sentFragment; any other position
     * leaves the frame unchanged.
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
     * Puts the given fragment in place of whatever is in R.id.frame, with an open transition.
     * commit is asynchronous and the transaction is not added to the back stack, so the back key
     * never steps back through earlier tabs.
     */
    public void replaceFragment(Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.frame, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the same UserTypeID rule as the home button picks the
        // dashboard to start, so leaving by the back key lands on a dashboard in both branches.
        super.onBackPressed();
        if (Singlton.getInstance().UserTypeID == 7) {
            Intent i = new Intent(getApplicationContext(), PrincipalMainPage.class);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(getApplicationContext(), ManagementMainPage.class);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }
}
