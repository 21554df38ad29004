/*
 * Shows a splash screen while the school name fades in and a fixed delay passes, then opens Login
 * and finishes itself. onCreate clears the shared login token and records the screen size. It then
 * reads saved login data to choose between a stored school logo and the bundled one, and reads the
 * app version code. The end of the fade-in schedules the launch runnable. onPause cancels that
 * runnable and onResume reposts it with the full delay, so time spent paused never counts toward
 * the wait.
 */
package com.alledor.entab.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.Random;

public class SplashScreen extends Activity {

    /**
     * Delay in milliseconds between the end of the fade-in and the switch to Login; onResume
     * reuses it, so each resume restarts the whole 2.5 second wait.
     */
    private static int SPLASH_TIME_OUT = 2500;
    TextView rv;
    ImageView imageView1;

    TextView tvSName;
    SharedPreferences loginRetrieve;
    Typeface font_txt, ttf_txt;
    /**
     * Holds the string returned by pickRandom, assigned in initialize.
     */
    public static String currentDate;
    /**
     * Stays 0 if the package lookup in onCreate fails.
     */
    protected int OLD_VERSION = 0;
    UtilInterface util;
    /**
     * Dialog id handled by onCreateDialog; any other id yields no dialog.
     */
    public static final int progress_bar_type = 0;
    public static boolean isFirstTime;
    ProgressBar progressBar1;
    private String UserName;
    ImageView jkfirst;
    /**
     * Created during construction on the main thread, so the posted runnable runs on the UI
     * thread.
     */
    private final Handler splashHandler = new Handler();
    /**
     * Null until the fade-in ends; onResume checks it so nothing is posted before the animation
     * has finished.
     */
    private Runnable splashRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // With the token cleared, screens that test logintoken treat the session as absent until a
        // new login sets it.
        Singlton.getInstance().logintoken = null ;
        deviceResolution();
        initialize();
        // Above Gingerbread the thread policy permits every operation, so StrictMode does not flag
        // disk or network work on the main thread.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        try {
            // versionCode of the installed package; a lookup failure only prints the trace and
            // leaves OLD_VERSION at 0.
            OLD_VERSION = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Runs after initialize has bound and styled tvSName, the view this animation targets.
        startAnimating();
    }

    private String pickRandom() {
        String data = "";
        // nextInt(99) returns 0 to 98, so the result lies between 22 and 120; a draw of 5 gives
        // "27".
        data = String.valueOf(new Random().nextInt(99) + 22);
        return data;
    }

    private void initialize() {

        currentDate = pickRandom();
        // Private preferences file from which the saved user name, school name and logo path are
        // read.
        loginRetrieve = getSharedPreferences("login_copy", MODE_PRIVATE);

        util = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        font_txt = Typeface.createFromAsset(getAssets(), "calibri.ttf");

        ttf_txt = Typeface.createFromAsset(getAssets(),
                "untitled-font-6.ttf");

        // The empty default means a first launch or cleared data yields "", which the launch
        // runnable treats as no saved user.
        UserName = loginRetrieve.getString("UserName", "");


        imageView1 = (ImageView) findViewById(R.id.imageView1);

        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

        tvSName = (TextView) findViewById(R.id.tvSName);
        tvSName.setTypeface(font_txt);

        // A saved school name longer than two characters shows the stored logo and the name;
        // otherwise the bundled logo is set and tvSName keeps its layout text.
        if (loginRetrieve.getString("SchoolName", "") != null && loginRetrieve.getString("SchoolName", "").length() > 2) {

            imageView1.setVisibility(View.VISIBLE);
           String path = loginRetrieve.getString("image_logo", "");

            if(path !=null && !path.trim().isEmpty())
            {
                // Both cache policies are off, so the logo is fetched again on each launch; a
                // blank path leaves imageView1 as the layout defines it.
                Picasso.with(this)
                        .load(path)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(imageView1);
            }

            isFirstTime = true;
            tvSName.setText("" + loginRetrieve.getString("SchoolName", ""));

        } else {
            imageView1.setImageDrawable(getResources().getDrawable(R.drawable.entb_lg));
        }
    }


    private void deviceResolution() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen width and height in pixels go into shared static fields on Constants.
        Constants.dw = displayMetrics.widthPixels;
        Constants.dh = displayMetrics.heightPixels;
    }


    //method to start the animation
    private void startAnimating() {

        TextView textView = (TextView) findViewById(R.id.tvSName);
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        textView.startAnimation(myFadeInAnimation);
        // Only onAnimationEnd does anything, so the launch timer starts once the fade-in
        // completes.
        myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                splashRunnable = new Runnable() {
                /*
                 * Showing splash screen with a timer.
                 */

                    @Override
                    public void run() {
                        // Both branches open Login; a saved user name longer than one character
                        // first resets the Singlton launch counter to 0.
                        if (UserName != null && UserName.length() > 1) {
                            Singlton.lauchingTimeMainpagelandingInitializeOnly = 0;
                            startActivity(new Intent(SplashScreen.this, Login.class));

                        } else {
                            startActivity(new Intent(SplashScreen.this, Login.class));
                        }

                        // close this activity
                        finish();
                    }
                };
                splashHandler.postDelayed(splashRunnable, SPLASH_TIME_OUT);
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();

        ((TextView) findViewById(R.id.tvSName)).clearAnimation();
        // Cancels any pending launch so Login is not opened while this screen is in the
        // background.
        splashHandler.removeCallbacks(splashRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (splashRunnable != null) {
            splashHandler.postDelayed(splashRunnable, SPLASH_TIME_OUT);
        }
    }



    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        // Hook for the legacy showDialog call: id 0 builds a horizontal, cancelable progress
        // dialog scaled 0 to 100, shows it and returns it; any other id returns null.
        switch (id) {
            case progress_bar_type:
                ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage("Downloading AlleDor Update. Please wait...");
                dialog.setIndeterminate(false);
                dialog.setMax(100);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setCancelable(true);
                dialog.show();
                return  dialog;

            default:
                return null;
        }

    }

}
