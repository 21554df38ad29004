/*
 * Shows one month's attendance as four circular progress bars with animated percentage labels for
 * present, leave, holidays and absent, each as a share of the total days. init colours the header,
 * footer and status bar according to the global user type and reads the counts and month name from
 * the launching intent's extras. It then starts the bar and number animations together, each
 * running 2000 ms. Back and home both return to the dashboard for the matching user type, cleared
 * to the top, and the logo opens a website.
 */
package com.alledor.entab.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

public class Attgraph extends Activity implements View.OnClickListener{

    protected UtilInterface utilObj;
    /**
     * p1 to p4 are the bars cir1 to cir4, filled by animation through animation3.
     */
    private ProgressBar p1,p2,p3,p4;
    /**
     * tv1 to tv4 hold textview11 to textview44, the number labels that the count animators write
     * into; init's local variables of the same names point at other views.
     */
    private TextView tv1,tv2,tv3,tv4, hdr_topic, hdr_topic_p;

    PercentView view;

    /**
     * Counts come from the intent extras; TotalDays is the divisor of every percentage.
     */
    private int TotalPresent,TotalAbsent,TotalHolyday,TotalLeave,TotalHalfday,TotalDays;
    SharedPreferences loginRetrieve;
    String currentMonth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attgraph);

        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        init();
    }


    public void init()
    {
        RelativeLayout hrs = (RelativeLayout) findViewById(R.id.hdr);
        ImageView imageLogo = (ImageView) findViewById(R.id.headerTextLogin11);
        RelativeLayout bottomColor = (RelativeLayout) findViewById(R.id.relBottom);
        TextView  headerTextLogin1= (TextView) findViewById(R.id.headerTextLogin1);
        TextView  btn_home= (TextView) findViewById(R.id.btn_home);
        TextView  btn_bck= (TextView) findViewById(R.id.btn_bck);
        hdr_topic= (TextView) findViewById(R.id.hdr_topic);
        hdr_topic_p= (TextView) findViewById(R.id.hdr_topic_p);

        // User types 3, 7 and 4 each get their own header, footer and status-bar colours, and any
        // other type keeps the layout's defaults. Only type 7 swaps hdr_topic for hdr_topic_p,
        // which is why the month is written into both below.
        if (Singlton.getInstance().UserTypeID == 3) {

            hrs.setBackgroundColor(Color.parseColor("#018740"));
            imageLogo.setImageDrawable(getResources().getDrawable(
                    R.drawable.logo222));
            headerTextLogin1.setVisibility(View.GONE);
            bottomColor.setBackgroundColor(Color.parseColor("#018740"));
            btn_home.setTextColor(Color.WHITE);
            btn_bck.setTextColor(Color.WHITE);

            // The translucent flag is cleared so that the status-bar colour set after it takes
            // effect on API 21 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = Attgraph.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(Attgraph.this, R.color.stts_prnt));
            }
        } else if (Singlton.getInstance().UserTypeID == 7) {

            hrs.setBackgroundResource(R.drawable.header_prin_student);
            imageLogo.setImageDrawable(getResources().getDrawable(
                    R.drawable.logo222));
            headerTextLogin1.setVisibility(View.GONE);
            bottomColor.setBackgroundColor(Color.parseColor("#0aadb2"));

            btn_home.setTextColor(Color.WHITE);
            btn_bck.setTextColor(Color.WHITE);
            hdr_topic_p.setVisibility(View.VISIBLE);
            hdr_topic.setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = Attgraph.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(Attgraph.this, R.color.principal_statusbar));
            }
        } else if (Singlton.getInstance().UserTypeID == 4) {

            hrs.setBackgroundColor(Color.parseColor("#dfc75d"));
            imageLogo.setImageDrawable(getResources().getDrawable(
                    R.drawable.logo222));
            headerTextLogin1.setVisibility(View.GONE);
            bottomColor.setBackgroundColor(Color.parseColor("#dfc75d"));
            btn_home.setTextColor(Color.WHITE);
            btn_bck.setTextColor(Color.WHITE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = Attgraph.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(Attgraph.this, R.color.new_colorz_nv));
            }
        }
        Intent intLastPage =getIntent();
        // getInt returns 0 for a missing key and getString returns null; the length check below
        // handles the null month.
        Bundle bundle= intLastPage.getExtras();
        TotalPresent = bundle.getInt("TotalPresent");
        TotalAbsent = bundle.getInt("TotalAbsent");
        TotalHolyday = bundle.getInt("TotalHolyday");
        TotalLeave = bundle.getInt("TotalLeave");
        TotalHalfday = bundle.getInt("TotalHalfday");
        TotalDays = bundle.getInt("TotalDays");
        currentMonth = bundle.getString("currentMonth");

        tv1 = (TextView) findViewById(R.id.textview11);
        tv2 = (TextView) findViewById(R.id.textview22);
        tv3 = (TextView) findViewById(R.id.textview33);
        tv4 = (TextView) findViewById(R.id.textview44);

        // The header text is replaced only for a non-empty month name; otherwise the layout's own
        // text stays.
        if (currentMonth != null && currentMonth.length() > 0) {
            hdr_topic.setText(currentMonth);
            hdr_topic_p.setText(currentMonth);
        }

        p1 = (ProgressBar) findViewById(R.id.cir1);
        p2 = (ProgressBar) findViewById(R.id.cir2);
        p3 = (ProgressBar) findViewById(R.id.cir3);
        p4 = (ProgressBar) findViewById(R.id.cir4);


        // The four bar animations and the four count animations start back to back with the same
        // 2000 ms duration, so each bar and its label run side by side.
        animation();
        animation1();
        animation2();
        animation3();

        startCountAnimation();
        startCountAnimation1();
        startCountAnimation2();
        startCountAnimation3();



        Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "hwa_hwai_font.ttf");
        Typeface typefaceLight = Typeface.createFromAsset(getAssets(), "calibri.ttf");

        Typeface font_txt = Typeface.createFromAsset(this.getAssets(), "pt_regular.ttf");

        Typeface font_header = Typeface.createFromAsset(this.getAssets(), "pt_semibold.ttf");

        Typeface typeface2 = Typeface.createFromAsset(this.getAssets(), "untitled-font-2.ttf");
        Typeface typeface4 = Typeface.createFromAsset(this.getAssets(), "untitled-font-4.ttf");


        // These locals shadow the fields and refer to the t1 to t4 views, which only get the light
        // font; the count animators still write to the textview11 to textview44 views held in the
        // fields.
        TextView tv1, tv2,tv3,tv4;
        tv1 = (TextView) findViewById(R.id.t1);
        tv2 = (TextView) findViewById(R.id.t2);
        tv3 = (TextView) findViewById(R.id.t3);
        tv4 = (TextView) findViewById(R.id.t4);


        tv1.setTypeface(typefaceLight);
        tv2.setTypeface(typefaceLight);
        tv3.setTypeface(typefaceLight);
        tv4.setTypeface(typefaceLight);

        btn_home.setTypeface(typeface4);
        btn_bck.setTypeface(typeface2);

        // Back and home behave the same way. Each opens the dashboard for the current user type
        // with CLEAR_TOP and SINGLE_TOP, so an existing instance is brought forward and the
        // activities above it are removed, and then this screen finishes. For any user type other
        // than 3, 7 or 4 the click does nothing.
        btn_bck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (Singlton.getInstance().UserTypeID == 3) {
                    Intent intentSystem = new Intent(getApplicationContext(), Parent_MainPage.class);
                    intentSystem.addCategory(Intent.CATEGORY_HOME);
                    intentSystem.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentSystem);
                    finish();

                } else if (Singlton.getInstance().UserTypeID == 7) {
                    Intent intentSystem = new Intent(getApplicationContext(), PrincipalMainPage.class);
                    intentSystem.addCategory(Intent.CATEGORY_HOME);
                    intentSystem.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentSystem);
                    finish();

                } else if (Singlton.getInstance().UserTypeID == 4) {
                    Intent intentSystem = new Intent(getApplicationContext(), ManagementMainPage.class);
                    intentSystem.addCategory(Intent.CATEGORY_HOME);
                    intentSystem.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentSystem);
                    finish();
                }

            }
        });

        // Uses the same routing by user type as the back button above.
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Singlton.getInstance().UserTypeID ==3)
                {
                    Intent intentSystem = new Intent(getApplicationContext(),Parent_MainPage.class);
                    intentSystem.addCategory(Intent.CATEGORY_HOME);
                    intentSystem.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentSystem);
                    finish();

                }
                else if (Singlton.getInstance().UserTypeID ==7)
                {
                    Intent intentSystem = new Intent(getApplicationContext(),PrincipalMainPage.class);
                    intentSystem.addCategory(Intent.CATEGORY_HOME);
                    intentSystem.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentSystem);
                    finish();

                }
                else if (Singlton.getInstance().UserTypeID ==4)
                {
                    Intent intentSystem = new Intent(getApplicationContext(),ManagementMainPage.class);
                    intentSystem.addCategory(Intent.CATEGORY_HOME);
                    intentSystem.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intentSystem);
                    finish();
                }

            }
        });

        // The logo opens the site in an external viewer through ACTION_VIEW.
        imageLogo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.entab.in"));
                startActivity(i);

            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Computes the present share, where half days count as half a present day. TotalHalfday/2 is
     * integer division, so an odd count drops the remainder: 18 present, 3 half days and 24 days
     * give (18 + 1) * 100.0 / 24 = 79.17. ProgressBarAnim receives 0 and that value as its range
     * over 2000 ms.
     */
    public void animation() {
        float k =(float) ((TotalPresent+TotalHalfday/2) * 100.0 / TotalDays);
        ProgressBarAnim anim = new ProgressBarAnim(p1, 0, k);
        anim.setDuration(2000);
        p1.startAnimation(anim);


    }


    /**
     * The leave share also adds half of the half days, so half days count in both the present and
     * the leave bars; for example 2 leave, 3 half days and 24 days give (2 + 1) * 100.0 / 24 =
     * 12.5.
     */
    public void animation1() {
        float l =(float) ((TotalLeave+TotalHalfday/2) * 100.0 / TotalDays);
        ProgressBarAnim anim = new ProgressBarAnim(p2, 0, l);
        anim.setDuration(2000);
        p2.startAnimation(anim);

    }


    /**
     * Holidays as a share of all days, with no half-day part; for example 4 of 24 gives 16.67.
     */
    public void animation2() {
        float m =(float) (TotalHolyday * 100.0 / TotalDays);
        ProgressBarAnim anim = new ProgressBarAnim(p3, 0, m);
        anim.setDuration(2000);
        p3.startAnimation(anim);

    }


    /**
     * The absent share is computed like the holiday share; for example 1 of 24 gives 4.17.
     */
    public void animation3() {
        float n =(float) (TotalAbsent * 100.0 / TotalDays);
        ProgressBarAnim anim = new ProgressBarAnim(p4, 0, n);
        anim.setDuration(2000);
        p4.startAnimation(anim);

    }

    /**
     * Animates the same present percentage as animation() and writes each frame into tv1 as two
     * decimals plus a percent sign, so 79.1667 shows as "79.17%". This formula must stay in step
     * with animation(), or the label and the bar will disagree.
     */
    public void startCountAnimation() {
        float n =(float) ((TotalPresent+TotalHalfday/2) * 100.0 / TotalDays);
        ValueAnimator animator = ValueAnimator.ofFloat(0,n );
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // The listener reads the local animator, which is the same object as its
                // parameter. String.format uses the default locale, so the decimal separator
                // follows the device setting.
                tv1.setText(String.format("%.2f",animator.getAnimatedValue())+"%");

            }
        });
        animator.start();
    }

    /**
     * Label counterpart of animation1, writing the leave percentage into tv2.
     */
    public void startCountAnimation1() {
        float n =(float) ((TotalLeave+TotalHalfday/2) * 100.0 / TotalDays);
        ValueAnimator animator = ValueAnimator.ofFloat(0,n);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                tv2.setText(String.format("%.2f",animator.getAnimatedValue())+"%");

            }
        });
        animator.start();
    }

    /**
     * Label counterpart of animation2, writing the holiday percentage into tv3.
     */
    public void startCountAnimation2() {
        float n =(float) (TotalHolyday * 100.0 / TotalDays);
        ValueAnimator animator = ValueAnimator.ofFloat(0,n);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                tv3.setText(String.format("%.2f",animator.getAnimatedValue())+"%");

            }
        });
        animator.start();
    }

    /**
     * Label counterpart of animation3, writing the absent percentage into tv4.
     */
    public void startCountAnimation3() {
        float n =(float) (TotalAbsent * 100.0 / TotalDays);
        ValueAnimator animator = ValueAnimator.ofFloat(0,n);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                tv4.setText(String.format("%.2f",animator.getAnimatedValue())+"%");

            }
        });
        animator.start();
    }

    /**
     * Required by View.OnClickListener; this activity never registers itself as a listener, so the
     * method receives no clicks.
     */
    @Override
    public void onClick(View v) {

    }
}
