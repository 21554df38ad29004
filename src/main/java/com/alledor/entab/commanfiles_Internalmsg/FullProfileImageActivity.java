/*
 * Shows one profile picture full screen, with the user's name in a header and a back button that
 * closes the screen. The image location and the name come from the starting intent's "path" and
 * "username" extras. The singleton's UserTypeID picks the header colour and status-bar colour. Ids
 * 3, 7 and 4 each have their own colours, and every other id uses a default. Aside from those
 * colours, all four branches run the same steps.
 */
package com.alledor.entab.commanfiles_Internalmsg;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class FullProfileImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag taken from the class's simple name.
     */
    private String TAG = FullProfileImageActivity.class.getSimpleName();

    TextView btnback, tvUsername;

    RelativeLayout topHeader;

    ImageView profile_img;
    String imagepath, Username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullprofile_img);

        // The asset font is applied only to the back button, in every branch.
        Typeface enterwout_txt_yo = Typeface.createFromAsset( getAssets(),"untitled-font-2.ttf" );

        topHeader = findViewById(R.id.tppr);
        profile_img = findViewById(R.id.profile_img);
        btnback = findViewById(R.id.btnback);
        tvUsername = findViewById(R.id.tv_username);
        // The activity handles its own clicks, and the back button is the only view registered
        // here.
        btnback.setOnClickListener(this);

        Intent intent = getIntent();
        Log.e(TAG, "onCreate: "+ Singlton.getInstance().UserTypeID);
        // The extras are read only if an intent is present. If they are missing, imagepath and
        // Username stay null and are still passed on below.
        if (intent != null) {
            imagepath = intent.getStringExtra("path");
            Username = intent.getStringExtra("username");



        }
        // Any change to the shared steps, such as the text colours, the font or the image load,
        // has to be repeated in all four branches, because only the two colours differ.
        if (Singlton.getInstance().UserTypeID==3) {

            topHeader.setBackgroundColor(Color.parseColor("#018740"));
            btnback.setTextColor(Color.WHITE);
            tvUsername.setTextColor(Color.WHITE);
            tvUsername.setText(Username);
            btnback.setTypeface(enterwout_txt_yo);
            // fit() scales the image to the ImageView's measured size. NO_CACHE skips Picasso's
            // memory cache for both lookup and storage, so each opening loads the image again.
            Picasso.with(this).load(imagepath).fit().memoryPolicy(MemoryPolicy.NO_CACHE).into(profile_img);
            // Window.setStatusBarColor exists only from Lollipop on. Drawing the system bar
            // backgrounds and clearing translucent status are needed for the colour to show.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this,R.color.stts_prnt));
            }
        }

        else if (Singlton.getInstance().UserTypeID==7) {

            topHeader.setBackgroundColor(Color.parseColor("#038a8e"));
            btnback.setTextColor(Color.WHITE);
            tvUsername.setTextColor(Color.WHITE);
            tvUsername.setText(Username);
            btnback.setTypeface(enterwout_txt_yo);
            Picasso.with(this).load(imagepath).fit().memoryPolicy(MemoryPolicy.NO_CACHE).into(profile_img);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this,R.color.principal_statusbar));
            }
        }
        else if (Singlton.getInstance().UserTypeID==4) {

            topHeader.setBackgroundColor(Color.parseColor("#dfc75d"));
            btnback.setTextColor(Color.WHITE);
            tvUsername.setTextColor(Color.WHITE);
            tvUsername.setText(Username);
            btnback.setTypeface(enterwout_txt_yo);
            Picasso.with(this).load(imagepath).fit().memoryPolicy(MemoryPolicy.NO_CACHE).into(profile_img);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this,R.color.new_colorz_nv));
            }
        }
        else {

            topHeader.setBackgroundColor(Color.parseColor("#35719E"));
            btnback.setTextColor(Color.WHITE);
            tvUsername.setTextColor(Color.WHITE);
            tvUsername.setText(Username);
            btnback.setTypeface(enterwout_txt_yo);
            Picasso.with(this).load(imagepath).fit().memoryPolicy(MemoryPolicy.NO_CACHE).into(profile_img);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this,R.color.Statusbar));
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Closing the activity returns to the screen that started it.
        if (v.getId() == R.id.btnback) {
            finish();
        }
    }
}
