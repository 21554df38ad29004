/*
 * Shows four recipient tabs (Admin, Employee, Management and Parent) and swaps the matching
 * fragment into one container whenever a tab is selected. onCreate first reads the class-section
 * list from the intent. getAllWidgets then styles the header by the logged-in user type and
 * registers the tab listener. Only after that does setupTabLayout build the fragments and add the
 * tabs, so selecting the first tab already shows the Admin fragment. The section list reaches only
 * the Parent fragment, as its arguments. The done button clears the shared static list, runs the
 * four fragments' checked-item calls, logs the list and closes the screen.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.new_dashboard.ClassSectionModel;
import com.alledor.entab.new_dashboard.SentMailModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class UserTypeActivity extends FragmentActivity implements View.OnClickListener {
    private TabLayout allTabs;

    /**
     * These fragments are created once in setupTabLayout and reused, so switching back to a tab
     * shows the same instance again.
     */
    private ParentFragment parentFragment;
    private EmployeeFragment employeeFragment;
    private AdminFragment adminFragment;
    TextView done;
    TextView icon;
    RelativeLayout backgroundt_layout;
    private ArrayList<ClassSectionModel> sectionModelArrayList;
    private ManagementFragment managementFragment;
    /**
     * Public and static, so other classes share it and it outlives this activity; it is emptied
     * only when done is pressed, not when the screen is created.
     */
    public static  ArrayList<SentMailModel> sentMailModelArrayList=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        // Unchecked cast of the serializable extra; without a "STUDENT" extra this is null, and
        // that null is passed unchanged into the Parent fragment's arguments.
        sectionModelArrayList = (ArrayList<ClassSectionModel>) getIntent().getSerializableExtra("STUDENT");
        // Must run before setupTabLayout, because it assigns allTabs and registers the tab
        // listener that the first addTab fires.
        getAllWidgets();
        setupTabLayout();
    }
    public void get_AllCheckedDetails(){
        // Clearing first means the list holds only what the four calls below add during this
        // press, not entries left from an earlier press.
        sentMailModelArrayList.clear();

        // New instances created for this call, separate from the fragments held in the fields and
        // shown in the tabs.
        AdminFragment adminFragment1=new AdminFragment();
        EmployeeFragment employeeFragment1=new EmployeeFragment();
        ParentFragment parentFragment1=new ParentFragment();
        ManagementFragment managementFragment1=new ManagementFragment();

        adminFragment1.get_checked_admin();
        employeeFragment1.get_checked_emp();
        parentFragment1.get_checked_parent();
        managementFragment1.get_checked_mng();

        Log.d("LIST",""+sentMailModelArrayList);

        // The activity closes right after the calls, and whatever they added stays in the static
        // list after this screen is gone.
        finish();


    }


    /**
     * Looks up the header views, applies the asset fonts, colours the header by Singlton
     * UserTypeID, and registers the click and tab listeners.
     */
    private void getAllWidgets() {
        backgroundt_layout=(RelativeLayout)findViewById(R.id.background);
        Typeface untitled2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface semibold = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface icon_font = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        allTabs = (TabLayout) findViewById(R.id.tabs);
        done=(TextView)findViewById(R.id.num_details);
        TextView back=(TextView)findViewById(R.id.back);
        RelativeLayout header=(RelativeLayout)findViewById(R.id.header);
        LinearLayout btnLogin11=(LinearLayout)findViewById(R.id.btnLogin11);
        TextView tvWelcome=(TextView)findViewById(R.id.tvWelcome);
        TextView tvtittle=(TextView) findViewById(R.id.tvtittle);
        ImageView header_image=(ImageView)findViewById(R.id.headerTextLogin11);
        tvWelcome.setTypeface(semibold);
        icon=(TextView)findViewById(R.id.icon);
        back.setTypeface(untitled2);




        icon.setTypeface(icon_font);

        // Type 7 is checked on its own; it matches neither 4 nor 1 in the chain below, so only
        // this block applies to it. Any type other than 7, 4 or 1 keeps the layout's default
        // styling.
        if(Singlton.getInstance().UserTypeID==7){
            icon.setTextColor(Color.BLACK);
            back.setTextColor(Color.WHITE);
            tvWelcome.setTextColor(Color.BLACK);
            tvWelcome.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            tvtittle.setVisibility(View.VISIBLE);
            header_image.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
            header.setBackgroundResource(R.drawable.header_prin_student);
            btnLogin11.setBackgroundColor(Color.parseColor("#0aadb2"));
            backgroundt_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));


            // Window.setStatusBarColor exists only from Lollipop on; the system-bar flag must be
            // set and the translucent flag cleared for the colour to be drawn.
            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
                Window window =getWindow();
                window.addFlags(WindowManager. LayoutParams. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this,R.color.principal_statusbar));
            }
        }




        if (Singlton.getInstance().UserTypeID==4){
            icon.setTextColor(Color.BLACK);
            back.setTextColor(Color.BLACK);
            header.setBackgroundColor(Color.parseColor("#dfc75d"));
            backgroundt_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            btnLogin11.setBackgroundColor(Color.parseColor("#dfc75d"));
            tvWelcome.setTextColor(Color.BLACK);
            header_image.setImageDrawable(getResources().getDrawable(R.drawable.logo));
            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
                Window window =getWindow();
                window.addFlags(WindowManager. LayoutParams. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this,R.color.new_colorz_nv));
            }
        }else if(Singlton.getInstance().UserTypeID==1){
            icon.setTextColor(Color.WHITE);
            back.setTextColor(Color.WHITE);
            header.setBackgroundColor(Color.parseColor("#35719E"));
            btnLogin11.setBackgroundColor(Color.parseColor("#35719E"));
            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
                Window window =getWindow();
                window.addFlags(WindowManager. LayoutParams. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this,R.color.Statusbar));
            }
        }


        back.setOnClickListener(this);
        done.setOnClickListener(this);
        // Registered before any tab exists, so the addTab call in setupTabLayout that selects
        // Admin already reaches this listener.
        allTabs.setOnTabSelectedListener(tab_clicked);
    }

    /**
     * All four fragments are created before any tab is added, because adding Admin as selected
     * fires onTabSelected at once, and replaceFragment then needs adminFragment to be non-null.
     */
    private void setupTabLayout() {
        adminFragment=new AdminFragment();
        employeeFragment=new EmployeeFragment();
        managementFragment =new ManagementFragment();
        Bundle args = new Bundle();
        // Only the Parent fragment receives the section list, under the key "SECTIONS".
        args.putSerializable("SECTIONS", sectionModelArrayList);
        parentFragment=new ParentFragment();
        parentFragment.setArguments(args);

        // The order of these tabs fixes positions 0 to 3, which setCurrentTabFragment maps back to
        // fragments; reordering here must be mirrored there.
        allTabs.addTab(allTabs.newTab().setCustomView(custom_view(R.drawable.inboxx, "Admin")), true);
        allTabs.addTab(allTabs.newTab().setCustomView(custom_view(R.drawable.send, "Employee")));
        allTabs.addTab(allTabs.newTab().setCustomView(custom_view(R.drawable.send, "Management")));
        allTabs.addTab(allTabs.newTab().setCustomView(custom_view(R.drawable.send, "Parent")));
    }

    /**
     * Inflates one tab view with no parent, sets its semibold title and hides the icon. The icon
     * resource is still set, so making the image visible would show it. The font asset is loaded
     * again on every call.
     */
    private View custom_view(int icon_image, String title) {
        Typeface untitled6 = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.message_tab, null);
        TextView tabTextView = (TextView) v.findViewById(R.id.tab_text);
        tabTextView.setTypeface(untitled6);
        tabTextView.setText(title);
        ImageView tab_image = (ImageView) v.findViewById(R.id.tab_image);
        tab_image.setVisibility(View.GONE);
        tab_image.setImageResource(icon_image);
        return v;

    }

    TabLayout.OnTabSelectedListener tab_clicked = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int tabPosition = tab.getPosition();
            setCurrentTabFragment(tabPosition);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Positions outside 0 to 3 match no case and leave the container unchanged.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(adminFragment);
                break;
            case 1:
                replaceFragment(employeeFragment);
                break;
            case 2:
                replaceFragment(managementFragment);
                break;
            case 3:
                replaceFragment(parentFragment);
                break;

        }
    }

    /**
     * replace removes whatever fragment is currently in frame_containered. The transaction is not
     * added to the back stack, so the system back key leaves the activity instead of returning to
     * the previous tab, and commit applies it asynchronously.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_containered, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        // The back view finishes without touching the list, while done runs the collection calls
        // first and then finishes.
        switch (view.getId()){
            case R.id.back:
                UserTypeActivity.this.finish();
                break;
            case R.id.num_details:
                get_AllCheckedDetails();
                break;

        }
    }

}
