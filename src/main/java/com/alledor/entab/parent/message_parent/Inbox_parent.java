/*
 * Shows the parent's messages screen. onCreate stores the activity in a static field, inflates the
 * layout, looks up a util service object, and then calls init. init loads the fonts, colours the
 * header, bottom bar and status bar, and wires the logo and the two navigation buttons. It
 * finishes by placing a received-messages fragment into the frame container. Both navigation
 * buttons and the back key leave this screen for Parent_MainPage and finish it. replaceFragment is
 * public, so other code can swap the fragment shown in the same container.
 */
package com.alledor.entab.parent.message_parent;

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
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class Inbox_parent extends FragmentActivity{

    /**
     * Assigned in onCreate and returned by getInstance; nothing in this class resets it, so it
     * keeps the last created activity after that activity finishes.
     */
    public static Inbox_parent instance;
    private ReceivedMsg_Fragment receivedFragment;

    /**
     * Fetched from InstanceFactory under the "util" key before init runs.
     */
    UtilInterface utilObj;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        setContentView(R.layout.msg_tablayoutparent_upd);
        utilObj = (UtilInterface)InstanceFactory.getInstance().
                getServiceObject("util");

        // init must run after setContentView, because every findViewById call in it needs the
        // inflated layout; before that those calls return null and the styling calls would throw.
        init();
    }

    private void init() {
        // createFromAsset throws if the named font file is missing from the assets, which would
        // abort onCreate.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        Typeface typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface typeface62 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface4 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");

        RelativeLayout ll = (RelativeLayout) findViewById(R.id.main);
        ll.setBackgroundColor(Color.parseColor("#ffffff"));
        // The fragment is only created here; it is attached at the end of init, once the header
        // and buttons are set up.
        receivedFragment = new ReceivedMsg_Fragment();

        LinearLayout relBottom = (LinearLayout) findViewById(R.id.relBottom);
        LinearLayout lyt_st = (LinearLayout) findViewById(R.id.lyt_);
        TextView tv1 = (TextView) findViewById(R.id.tv1);
        TextView back = (TextView) findViewById(R.id.btnHome);
        TextView textView62 = (TextView) findViewById(R.id.btnback);
        TextView textView6 = (TextView) findViewById(R.id.icon);
        TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
        TextView tvHead1 = (TextView) findViewById(R.id.tv);

        textView6.setTypeface(typeface6);
        back.setTypeface(typeface4);
        textView62.setTypeface(typeface62);
        tvWelcome.setText("Messages");
        tvWelcome.setTypeface(typeface);

        RelativeLayout lt = (RelativeLayout) findViewById(R.id.header);
        lt.setBackgroundColor(Color.parseColor("#018740"));
        ImageView imageView1 = (ImageView) findViewById(R.id.headerTextLogin11);
        imageView1.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        TextView tv = (TextView)findViewById(R.id.headerTextLogin1);
        tv.setVisibility(View.GONE);
        relBottom.setBackgroundColor(Color.parseColor("#018740"));
        back.setTextColor(Color.WHITE);
        textView62.setTextColor(Color.WHITE);
        textView6.setTextColor(Color.WHITE);
        tvWelcome.setTextColor(Color.WHITE);

        // setStatusBarColor needs Lollipop or later, so older devices keep the theme's default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }


        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the logo hands a web address to whatever app handles ACTION_VIEW;
                // startActivity throws ActivityNotFoundException if no app can take it.
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("http://www.school-portal.example"));
                startActivity(intent);
            }
        });


        textView62.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Inbox_parent.this, Parent_MainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // With CLEAR_TOP, any activities above an existing Parent_MainPage in the task are
                // removed and that instance is reused. finish then removes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });

        // The home button behaves the same as the back arrow above.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Inbox_parent.this, Parent_MainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
     replaceFragment(receivedFragment);
    }

    @Override
    public void onBackPressed() {
        // By default super.onBackPressed finishes this activity. A new Parent_MainPage is then
        // started with no flags, so unlike the header buttons this path does not clear activities
        // above an existing dashboard.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), Parent_MainPage.class);
        startActivity(i);
        finish();
        // Called right after finish so that the slide animations replace the default transition
        // for this exit.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    public static Inbox_parent getInstance() {
        return instance;
    }
    /**
     * replace removes whatever fragment is in frame_containered and adds someFragment. commit runs
     * asynchronously on the main thread, and it throws IllegalStateException if called after the
     * activity has saved its state.
     */
    public void replaceFragment(Fragment someFragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_containered, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
}
