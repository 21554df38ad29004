/*
 * Hosts the birthday screen as two tabs over one fragment container, with first_layout showing
 * StudentBirthdayFragment and second_layout showing EmployeeBirthdayFragment. onCreate themes the
 * status bar and the header buttons and adds the student fragment on a fresh start. When the
 * activity is recreated, it restyles the tabs to match whichever fragment the fragment manager
 * restored. Each tab click restyles both tabs and hands a new fragment instance to
 * replaceFragment.
 */
package com.alledor.entab.new_dashboard.birthdayList;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class PBirthdayListActivity extends AppCompatActivity implements View.OnClickListener {

    FrameLayout frm_Cntnr;

    LinearLayout first_layout;
    LinearLayout second_layout;
    TextView first_layout1;
    TextView second_layout1;
    UtilInterface utilObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_p_birthday_list);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getApplication(), R.color.principal_statusbar));
        }

        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        Typeface typeface1 = Typeface.createFromAsset(getAssets(),"untitled-font-1.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        final TextView logout= (TextView) findViewById(R.id.btnHome);
        TextView back=(TextView)findViewById(R.id.btnback);
        logout.setTypeface(typeface1);
        back.setTypeface(typeface2);

        // Created on every onCreate but added only on a fresh start; after recreation the restored
        // fragment is kept instead.
        StudentBirthdayFragment studentbirthayListFragment = new StudentBirthdayFragment();
        frm_Cntnr = (FrameLayout) findViewById(R.id.frm_cntnr11);
        first_layout = (LinearLayout) findViewById(R.id.first_layout);
        second_layout = (LinearLayout) findViewById(R.id.second_layout);
        first_layout1 = (TextView) findViewById(R.id.first_layout1);
        second_layout1 = (TextView) findViewById(R.id.second_layout2);
        // The student tab label starts white, the selected style, to match the fragment shown by
        // default.
        first_layout1.setTextColor(Color.parseColor("#ffffff"));
        first_layout.setOnClickListener(this);
        second_layout.setOnClickListener(this);

        // Adding the fragment only when savedInstanceState is null stops a second fragment from
        // being stacked over the one the system restores.
        if (savedInstanceState == null) {
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frm_cntnr11, studentbirthayListFragment).commit();
        } else if (getSupportFragmentManager().findFragmentById(R.id.frm_cntnr11) instanceof EmployeeBirthdayFragment) {
            second_layout1.setTextColor(Color.parseColor("#ffffff"));
            first_layout1.setTextColor(Color.parseColor("#037075"));
            first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
            second_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
        }
        frm_Cntnr.invalidate();

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PBirthdayListActivity.this.finish();
                PBirthdayListActivity.this.overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PBirthdayListActivity.this.onBackPressed();
                PBirthdayListActivity.this.overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
            }
        });


    }
    /**
     * Replaces whatever is in frm_cntnr11 without adding to the back stack, so back leaves the
     * activity instead of returning to the previous tab.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frm_cntnr11, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
    @Override
    public void onClick(View view)
    {
        // Only the last color set on each label takes effect: the tapped tab's label ends white
        // and the other ends #037075, with the backgrounds swapped to match.
        int id=view.getId();
        if(id==R.id.first_layout)
        {
            second_layout1.setTextColor(Color.parseColor("#666666"));
            first_layout1.setTextColor(Color.parseColor("#ffffff"));
            first_layout1.setTextColor(Color.parseColor("#ffffff"));

            second_layout1.setTextColor(Color.parseColor("#037075"));


                    first_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);

                    second_layout.setBackgroundResource(R.drawable.p_assignmentbackground);

           // A new fragment is created even when the tab already showing is tapped, so that tab
           // loads again.
           replaceFragment(new StudentBirthdayFragment());
        }
        else if(id==R.id.second_layout)
        {
            first_layout1.setTextColor(Color.parseColor("#666666"));
            second_layout1.setTextColor(Color.parseColor("#ffffff"));
            second_layout1.setTextColor(Color.parseColor("#ffffff"));

            first_layout1.setTextColor(Color.parseColor("#037075"));


            first_layout.setBackgroundResource(R.drawable.p_assignmentbackground);
                      second_layout.setBackgroundResource(R.drawable.p_assignmentbackgroundd);


            // Same as the first branch with the roles reversed: the employee fragment replaces
            // whatever the container holds.
            replaceFragment(new EmployeeBirthdayFragment());
        }
   }
}
