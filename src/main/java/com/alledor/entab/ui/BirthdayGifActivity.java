/*
 * Greets the logged-in user with a birthday message, plays a short sound when the screen opens,
 * and colours the header, bottom bar and status bar according to the user type held in Singlton.
 * Everything is set up in initialize, called once from onCreate. The mediaPlayer field is shared
 * by the click handlers, onBackPressed and onDestroy. Those handlers stop playback before the
 * screen closes, and onDestroy releases the player.
 */
package com.alledor.entab.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.util.Singlton;

public class BirthdayGifActivity extends AppCompatActivity implements OnClickListener {
    private SharedPreferences loginRetrieve;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_gif);

        initialize();
    }

    private void initialize() {
        // Both name lookups below read from this "login" preferences file, and a missing key
        // yields an empty string, so the greeting becomes "Dear   Wish You Very Happy Birthday ".
        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);
        Typeface typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface typeface7 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface8 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        Typeface typeface9 = Typeface.createFromAsset(getAssets(), "calibri.ttf");

        RelativeLayout hdr = (RelativeLayout) findViewById(R.id.hdr);
        RelativeLayout relBot = (RelativeLayout) findViewById(R.id.relBottom);

        TextView btnBack = (TextView) findViewById(R.id.btn_bck);
        TextView txtMessage = (TextView) findViewById(R.id.message);
        TextView btnHome = (TextView) findViewById(R.id.btn_home);


        TextView topicHeader = (TextView) findViewById(R.id.hdr_topic);
        TextView icon = (TextView) findViewById(R.id.icon1);
        TextView clear = (TextView) findViewById(R.id.clk_clr);

        TextView clr = (TextView) findViewById(R.id.clr);

        // The same asset font is applied to the two icon text views, so their glyphs come from
        // that font rather than the default one.
        clr.setTypeface(typeface8);
        icon.setTypeface(typeface8);

        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.background);

        mainLayout.setBackgroundColor(Color.WHITE);
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);

        // User type 3 takes the name from "StudentNames" and every other type from "UserName". The
        // same test decides the colours further down.
        if (Singlton.getInstance().UserTypeID == 3) {
            txtMessage.setText("Dear " + loginRetrieve.getString("StudentNames", "") + "  Wish You Very Happy Birthday ");
        } else {
            txtMessage.setText("Dear " + loginRetrieve.getString("UserName", "") + "  Wish You Very Happy Birthday ");
        }
        topicHeader.setText("Birthday Wish");
        topicHeader.setTypeface(typeface9);
        topicHeader.setTextColor(Color.WHITE);
        btnHome.setTypeface(typeface6);
        btnBack.setTypeface(typeface7);
        // The clear control does what the home button does: it stops the sound, calls
        // App.close_TempReferece and finishes the activity.
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                mediaPlayer.stop();
                App.close_TempReferece();
                finish();
            }
        });
        // This listener is registered before mediaPlayer is assigned. That works because a click
        // can only arrive after onCreate returns, and by then the field is set.
        mediaPlayer = MediaPlayer.create(this, R.raw.beep22);
        mediaPlayer.start();
        final ImageView nxt = (ImageView) findViewById(R.id.headerTextLogin11);
        nxt.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        nxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolapp.example"));
                startActivity(intent);
            }
        });
        if (Singlton.getInstance().UserTypeID == 3) {

            // setStatusBarColor exists only from API 21. It takes effect only while the window
            // draws system bar backgrounds and is not using a translucent status bar, so the two
            // flag changes come first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// finally change the color
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
            }

            // The header and the bottom bar always share one colour, chosen by the user type
            // branch.
            hdr.setBackgroundColor(Color.parseColor("#018740"));
            relBot.setBackgroundColor(Color.parseColor("#018740"));

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
// finally change the color
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
            }
            hdr.setBackgroundColor(Color.parseColor("#35719E"));
            relBot.setBackgroundColor(Color.parseColor("#35719E"));
        }
    }

    /**
     * Playback state is shared across the lifecycle. It is created in initialize, stopped by the
     * close paths, and released in onDestroy.
     */
    MediaPlayer mediaPlayer;

    /**
     * Back only finishes and stops the sound. Home also calls App.close_TempReferece before
     * finishing.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_bck:
                finish();
                mediaPlayer.stop();
                break;
            case R.id.btn_home:
                App.close_TempReferece();
                mediaPlayer.stop();
                finish();

                break;
        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, then the shared references are closed and the
        // sound stopped, matching the home button.
        super.onBackPressed();
        App.close_TempReferece();
        mediaPlayer.stop();
    }

    @Override
    protected void onDestroy() {
        // Release runs on every destroy, including after the earlier stop calls. Stop only halts
        // playback, while release frees the player, after which it cannot be used.
        mediaPlayer.release();
        super.onDestroy();
    }
}
