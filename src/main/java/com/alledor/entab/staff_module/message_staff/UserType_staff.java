/*
 * Lets a staff user pick message recipients across four tabs: Admin, Employee, Parent and Student.
 * onCreate reads the admin mail list and the class sections from the intent extras "ADMIN" and
 * "STUDENT". It then passes them as "ADMINS" and "SECTIONS" arguments to one fragment per tab,
 * created once. Picking a tab swaps the container fragment and records its name in fname. The done
 * button clears the static sentMailModelArrayList, fills it from the fragment currently shown, and
 * finishes. Code holding that static list can read the chosen recipients after this activity
 * closes. getAllWidgets must run before setupTabLayout so the tab listener exists when the first
 * tab is selected.
 */
package com.alledor.entab.staff_module.message_staff;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

import com.alledor.entab.new_dashboard.AdminFragment;
import com.alledor.entab.new_dashboard.ClassSectionModel;
import com.alledor.entab.new_dashboard.EmployeeFragment;
import com.alledor.entab.new_dashboard.MailModel;
import com.alledor.entab.new_dashboard.SentMailModel;
import com.alledor.entab.new_dashboard.StudentFragment;
import com.alledor.entab.parent.message_parent.ReceivedMsg_Fragment;
import com.alledor.entab.parent.parentActivities.ParentFragment;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

 public class UserType_staff extends FragmentActivity implements View.OnClickListener{

    TextView done;
    private StudentFragment studentFragment;
    private ParentFragment parentFragment;
    private EmployeeFragment employeeFragment;
    private AdminFragment adminFragment;
    private TabLayout allTabs;
    TextView icon;
    RelativeLayout headerLayout;
    LinearLayout footerLayout;
    /**
     * Shared result list of chosen recipients; it is cleared on each done press and kept after the
     * activity finishes.
     */
    public static ArrayList<SentMailModel> sentMailModelArrayList=new ArrayList<>();
    /**
     * Replaced in every onCreate by the "ADMIN" extra, so it becomes null when that extra is
     * absent.
     */
    public static ArrayList<MailModel> modelArrayList=new ArrayList<>();
    private ArrayList<ClassSectionModel> sectionModelArrayList;
    ImageView showtimage;
    /**
     * Name of the fragment last put in the container by setCurrentTabFragment; it stays empty
     * until a tab is selected.
     */
    public String fname="";

    public ArrayList<MailModel> temlist1=new ArrayList<>();
    /**
     * empselection appends the whole result list here for every flagged employee, so entries
     * repeat. With two flagged employees it gains 1 and then 2 entries, 3 in all.
     */
    public ArrayList<SentMailModel> temlist2=new ArrayList<>();
    public ArrayList<SentMailModel> temlist3=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        Intent _Intent = getIntent();
        // getSerializableExtra returns null for a missing key, and the unchecked cast is not
        // verified until elements are read.
        modelArrayList =  (ArrayList<MailModel>) _Intent.getSerializableExtra("ADMIN");
        sectionModelArrayList =  (ArrayList<ClassSectionModel>) _Intent.getSerializableExtra("STUDENT");
        Log.e("UserType_staff","modelArrayList"+new Gson().toJson(modelArrayList));

        getAllWidgets();
        setupTabLayout();
    }

    /**
     * The admin or employee branch reads the fragment actually shown in the container. The parent
     * and student collectors are called on newly constructed fragments, not on the ones attached
     * to the tabs.
     */
    public void get_AllCheckedDetails() {

        sentMailModelArrayList.clear();

        AdminFragment obj_adminFragment=new AdminFragment();
        EmployeeFragment obj_employeeFragment=new EmployeeFragment();
        ParentFragment obj_parentFragment = new ParentFragment();
        StudentFragment onj_studentFragment=new StudentFragment();

        // Only the admin or the employee tab adds entries here; for "parentFragment",
        // "studentFragment" or an empty fname, neither branch runs.
        if(fname.contains("adminFragment"))
        {
            adminselect();

        }
       else if(fname.contains("employeeFragment"))
        {
            empselection();
        }
        obj_parentFragment.get_checked_parent();
        onj_studentFragment.get_checked_stud();


        Log.d("LIST",""+sentMailModelArrayList);
        // Closing the picker returns to the caller, which can then read the static
        // sentMailModelArrayList.
        finish();

    }



    private void getAllWidgets() {
        allTabs = (TabLayout) findViewById(R.id.tabs);

        showtimage=findViewById(R.id.short_imge);
        Log.e("IsCatFilterVisible","UserType_Staff "+ReceivedMsg_Fragment.IsCatFilterVisible);
        // The filter icon shows only when the static flag equals "Y", ignoring case; a null or any
        // other value hides it.
        if (ReceivedMsg_Fragment.IsCatFilterVisible != null && ReceivedMsg_Fragment.IsCatFilterVisible.equalsIgnoreCase("Y")) {
            showtimage.setVisibility(View.VISIBLE);
        }else {
            showtimage.setVisibility(View.GONE);
        }

        done=(TextView)findViewById(R.id.num_details);
        done.setBackgroundResource(R.drawable.back__boy);
        RelativeLayout background=(RelativeLayout)findViewById(R.id.background);
        background.setBackgroundColor(Color.WHITE);
        TextView back = (TextView) findViewById(R.id.back);
        Typeface custom_font_back = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface custom_font_bak = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        back.setTypeface(custom_font_back);
        back.setTextColor(Color.WHITE);

        icon = (TextView) findViewById(androidx.media.R.id.icon);
        Typeface custom_font_door = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        icon.setTypeface(custom_font_door);
        icon.setTextColor(Color.WHITE);

        headerLayout=findViewById(R.id.header);
        footerLayout=findViewById(R.id.btnLogin11);

        // Only user type 7 on API 21 or later gets a recoloured status bar, header and footer;
        // other user types keep the layout's colours.
        if (Singlton.getInstance().UserTypeID == 7) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(UserType_staff.this, R.color.new_colorz_nv));
                headerLayout.setBackgroundColor(Color.parseColor("#dfc75d"));
                footerLayout.setBackgroundColor(Color.parseColor("#dfc75d"));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(UserType_staff.this, R.color.Statusbar));
            }
        }

        // Both views are handled by this activity's onClick, which switches on the view id.
        back.setOnClickListener(this);
        done.setOnClickListener(this);
        done.setTextColor(Color.WHITE);


        // Attached before setupTabLayout adds the tabs, so the Admin tab's initial selection
        // already reaches setCurrentTabFragment.
        allTabs.setOnTabSelectedListener(tab_clicked);

        // Finds the fragment now in the container, treats it as an EmployeeFragment, and asks it
        // to send its request.
        showtimage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("showimage"," click : ");
                ((EmployeeFragment)getSupportFragmentManager().findFragmentById(R.id.frame_containered)).makePostRequest();
            }
        });


    }

    /**
     * Only a new selection swaps the fragment; tapping the current tab again does nothing.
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
     * Admin and Employee share one bundle, and Parent and Student share another. Each fragment is
     * created once and reused on every tab switch.
     */
    private void setupTabLayout() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ADMINS", modelArrayList);
        adminFragment = new AdminFragment();
        adminFragment.setArguments(bundle);
        employeeFragment = new EmployeeFragment();
        employeeFragment.setArguments(bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("SECTIONS", sectionModelArrayList);
        parentFragment = new ParentFragment();
        studentFragment = new StudentFragment();
        parentFragment.setArguments(bundle2);
        studentFragment.setArguments(bundle2);
        // Tab order must match the positions in setCurrentTabFragment (0 Admin, 1 Employee, 2
        // Parent, 3 Student). Passing true selects Admin at once.
        allTabs.addTab(allTabs.newTab().setCustomView(custom_view(R.drawable.inboxx, "Admin")),true);
        allTabs.addTab(allTabs.newTab().setCustomView(custom_view(R.drawable.send, "Employee")));
        allTabs.addTab(allTabs.newTab().setCustomView(custom_view(R.drawable.send, "Parent")));
        allTabs.addTab(allTabs.newTab().setCustomView(custom_view(R.drawable.send, "Student")));
    }

    /**
     * Inflated with no parent, so the tab gives it its layout. The image is hidden, so only the
     * text shows even though the drawable is set.
     */
    private View custom_view(int drawableRes, String tabName) {
        View customView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.message_tab, null);
        TextView tabTxt = (TextView) customView.findViewById(R.id.tab_text);
        tabTxt.setText(tabName);
        ImageView mailIcon = (ImageView) customView.findViewById(R.id.tab_image);
        mailIcon.setVisibility(View.GONE);
        mailIcon.setImageResource(drawableRes);
        return customView;
    }

    /**
     * Each position replaces the container and sets fname to the matching name; a position outside
     * 0 to 3 changes nothing.
     */
    private void setCurrentTabFragment(int position) {
        switch (position) {
            case 0:
                replaceFragment(adminFragment);
                fname="adminFragment";
                showtimage.setVisibility(View.GONE);

                break;
            case 1:
                replaceFragment(employeeFragment);
                fname="employeeFragment";
                // This visibility is overwritten straight away by the flag check below, so the
                // icon shows only when the flag is "Y".
                showtimage.setVisibility(View.VISIBLE);

                Log.e("IsCatFilterVisible","UserType_Staff "+ReceivedMsg_Fragment.IsCatFilterVisible);
                if (ReceivedMsg_Fragment.IsCatFilterVisible != null && ReceivedMsg_Fragment.IsCatFilterVisible.equalsIgnoreCase("Y")) {
                    showtimage.setVisibility(View.VISIBLE);
                }else {
                    showtimage.setVisibility(View.GONE);
                }
                break;
            case 2:
                replaceFragment(parentFragment);
                fname="parentFragment";
                showtimage.setVisibility(View.GONE);

                break;
            case 3:
                replaceFragment(studentFragment);
                fname="studentFragment";
                showtimage.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Same replace-without-back-stack as the other screens; the back key therefore goes to onClick
     * or to the default finish, not to the previous tab.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();

        fm.replace(R.id.frame_containered, fragment);
        fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fm.commit();

    }

    /**
     * Back finishes without clearing or filling sentMailModelArrayList, so that list keeps
     * whatever the last done press left in it.
     */
    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.num_details:
                get_AllCheckedDetails();
                break;
            case R.id.back:
                finish();
                break;
        }

    }



    /**
     * Requires the container to hold an AdminFragment. Each item whose flag is true becomes a
     * SentMailModel built from its UID and user name. An exception on one item is printed and the
     * loop goes on to the next.
     */
    public void adminselect(){
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_containered);
        ArrayList<MailModel> selected_items=((AdminFragment)currentFragment).getSelectedItems();
        Log.e("","Selected_items: "+selected_items.size());
        for(int i=0;i<selected_items.size();i++)
            try {
                if(selected_items.get(i).isFlag()==true)
                {
                    String UID=selected_items.get(i).getUID();
                    String UName=selected_items.get(i).getUserName();

                    sentMailModelArrayList.add(new SentMailModel(UID,"0",UName));

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Requires an EmployeeFragment in the container. A null selection returns at once, leaving the
     * result list empty after the earlier clear.
     */
    public void empselection()
    {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.frame_containered);
        ArrayList<MailModel> emp_selected_items=((EmployeeFragment)currentFragment).getEmpselected();
        if (emp_selected_items == null) return;

        Log.e("","Emp_Selected_items: "+emp_selected_items.size());
        for(int i=0;i<emp_selected_items.size();i++){
            try{
                if(emp_selected_items.get(i).isFlag()==true)
                {
                    String UID=emp_selected_items.get(i).getUID();
                    String UName=emp_selected_items.get(i).getUserName();

                    sentMailModelArrayList.add(new SentMailModel(UID,"0",UName));
                    // Copies the entire result list, not just the new entry, on each match, which
                    // is where the repeats in temlist2 come from.
                    temlist2.addAll(sentMailModelArrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }





}
