/*
 * Runs the staff message screen: it loads the layout, keeps the soft keyboard hidden, looks up a
 * utility service, styles the header and footer with asset fonts and fixed colours, then puts a
 * ReceivedMsg_Fragment into the frame container. The home button, the back button and the system
 * back key each start Staff_Mainpage with NEW_TASK and CLEAR_TOP and then finish this activity.
 * The static instance, set in onCreate, lets other code reach the activity and call
 * replaceFragment to swap the shown fragment.
 */
package com.alledor.entab.staff_module.message_staff;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.SentFragment;
import com.alledor.entab.parent.message_parent.ReceivedMsg_Fragment;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

@SuppressLint("NewApi")
public class Inbox_staff extends FragmentActivity  {
    LinearLayout relBottom;
    private ReceivedMsg_Fragment receivedFragment;
    private SentFragment sentFragment;

    TextView btnHome;
    TextView btnback;
    TextView icon;
    RelativeLayout header;
    ImageView headerTextLogin11;
    TextView tvWelcome;
    RelativeLayout main;
    UtilInterface utilObj;
    /**
     * Holds the most recently created activity; it is null until the first onCreate, and nothing
     * in this class clears it.
     */
    public static Inbox_staff instance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the layout and fragments are set up, so getInstance already returns this
        // activity while init runs.
        instance = this;

        setContentView(R.layout.msg_tablayoutstaff_upd);

        // Keeps the keyboard closed when the screen opens, even if a focused field would normally
        // raise it.
        getWindow().setSoftInputMode(   WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");

        // init must run after setContentView because every findViewById in it reads the layout set
        // above.
        init();
    }
    @SuppressWarnings("deprecation")
    private void init() {
        btnHome = (TextView) findViewById(R.id.btnHome);
        btnback = (TextView) findViewById(R.id.btnback);
        // This id comes from the media library's resources, so the layout must give the icon view
        // that same id for this lookup to find it.
        icon = (TextView) findViewById(androidx.media.R.id.icon);
        tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        main = (RelativeLayout) findViewById(R.id.main);
        header = (RelativeLayout) findViewById(R.id.header);
        headerTextLogin11 = (ImageView) findViewById(R.id.headerTextLogin11);
        relBottom = (LinearLayout) findViewById(R.id.relBottom);

        receivedFragment = new ReceivedMsg_Fragment();

        // Each createFromAsset call reads the font file again; the four faces are used only for
        // the header and footer views below.
        Typeface custom_font = Typeface.createFromAsset(getAssets(),
                "calibri.ttf");
        Typeface custom_font_bak = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");
        Typeface custom_font_back = Typeface.createFromAsset(getAssets(),
                "untitled-font-2.ttf");
        Typeface custom_font_door = Typeface.createFromAsset(getAssets(),
                "untitled-font-4.ttf");
        // NEW_TASK plus CLEAR_TOP brings an existing Staff_Mainpage to the top and removes
        // activities above it, and finish drops this screen too.
        btnback.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent home = new Intent(Inbox_staff.this.getApplicationContext(),  Staff_Mainpage.class);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                Inbox_staff.this.finish();
            }
        });

        // setStatusBarColor exists only from API 21, and the colour shows only with system bar
        // backgrounds enabled and translucent status cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(Inbox_staff.this, R.color.Statusbar));
        }

        // The concatenation gives "#ffffff", so the content area is white.
        main.setBackgroundColor(Color.parseColor("#" + "ffffff"));
        LinearLayout lyt_ = (LinearLayout) findViewById(R.id.lyt_);
        TextView tv1 = (TextView) findViewById(R.id.tv1);
        TextView tv = (TextView) findViewById(R.id.tv);
        icon.setTypeface(custom_font_bak);
        btnHome.setTypeface(custom_font_door);
        btnback.setTypeface(custom_font_back);
        tvWelcome.setText("Messages");
        tvWelcome.setTypeface(custom_font);
        header.setBackgroundColor(Color.parseColor("#" + "35719E"));
        headerTextLogin11.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        TextView headerTextLogin1 = (TextView) findViewById(R.id.headerTextLogin1);
        headerTextLogin1.setVisibility(View.GONE);
        relBottom.setBackgroundColor(Color.parseColor("#" + "35719E"));
        btnHome.setTextColor(Color.WHITE);
        btnback.setTextColor(Color.WHITE);
        icon.setTextColor(Color.WHITE);
        tvWelcome.setTextColor(Color.WHITE);
        // Tapping the logo opens the fixed web address with ACTION_VIEW, which hands it to
        // whatever app handles web links.
        headerTextLogin11.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(intent);

            }
        });

        btnHome.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent home = new Intent(Inbox_staff.this.getApplicationContext(), Staff_Mainpage.class);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                Inbox_staff.this.finish();

            }
        });

        // Received messages are the first and only fragment this activity puts in the container
        // itself.
        replaceFragment(receivedFragment);
    }

    @Override
    public void onBackPressed() {

        // The default back handling already finishes this activity; the dashboard is then started
        // with the same flags as the home button.
        super.onBackPressed();
        Intent home = new Intent(Inbox_staff.this.getApplicationContext(),   Staff_Mainpage.class);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        Inbox_staff.this.finish();
    }

    /**
     * May return null if no Inbox_staff has been created yet.
     */
    public static Inbox_staff getInstance() {
        return instance;
    }

    /**
     * replace removes whatever fragment is in frame_containered. No back stack entry is added, so
     * the back key goes straight to onBackPressed. commit is queued rather than run at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fm = getSupportFragmentManager()
                .beginTransaction();

        fm.replace(R.id.frame_containered, fragment);
        fm.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fm.commit();

    }
}
