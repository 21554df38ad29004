/*
 * Shows one book's details (thumbnail, title, description, language, rating and a read link)
 * passed in through Intent extras. init styles the header and bottom bars with one of two colour
 * schemes chosen by Singlton.getInstance().UserTypeID, then reads the extras and binds them to the
 * views. Tapping the read link hands the stored link to ACTION_VIEW. The back button finishes the
 * screen, and the home button starts Parent_MainPage with CLEAR_TOP and then finishes.
 */
package com.alledor.entab.new_dashboard.onlineLibrary;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;
import com.squareup.picasso.Picasso;

public class BookDetails extends AppCompatActivity implements View.OnClickListener {
    Typeface pt_semibold, font_txt, pt_regular, pt_bold,typeface6;
    TextView btn_bck, icon, rfrsh_icn, btn_home,hdr_topic,read_text,desc_text;
    ImageView tvStatusMsg;
    ImageView bookThumbNail, headerTextLogin11;
    TextView languageText;
    TextView titleText;
    TextView descriptionText,readLinkText,ratingText;
     /**
      * Filled from Intent extras in init; readLink must stay a field because the read-link click
      * listener reads it when tapped, not when init runs.
      */
     String imgurl, description, language, rating, title,readLink;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_details);
        // init must run after setContentView, because every findViewById it calls needs the
        // inflated layout.
        init();
    }
    public void init() {
        // createFromAsset throws if the named font file is not in the assets folder, so these
        // names must match the packaged files.
        typeface6 = Typeface.createFromAsset(getAssets(),"untitled-font-6.ttf");
        font_txt = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        tvStatusMsg=(ImageView)findViewById(R.id.tvStatusMsg);

        bookThumbNail = (ImageView) findViewById(R.id.ivBookCover);
        readLinkText = (TextView) findViewById(R.id.tvReadLink);
        languageText = (TextView) findViewById(R.id.tvLanguage);
        ratingText = (TextView) findViewById(R.id.tvRating);
        titleText = (TextView) findViewById(R.id.tvTitle);
        descriptionText = (TextView) findViewById(R.id.tvDescription);

        read_text=(TextView)findViewById(R.id.read);
        desc_text=(TextView)findViewById(R.id.tvDescription1);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface typeface2 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface typeface3 = Typeface.createFromAsset(getAssets(), "untitled-font-3.ttf");

        btn_bck = (TextView) findViewById(R.id.btn_bck);
        btn_home = (TextView) findViewById(R.id.btn_home);
        icon=(TextView)findViewById(R.id.icon);
        icon.setTextColor(Color.WHITE);
        icon.setTypeface(typeface6);
        btn_home.setTypeface(typeface2);
        btn_bck.setTypeface(typeface);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);

        hdr_topic=(TextView)findViewById(R.id.hdr_topic);
        hdr_topic.setText("Book Details");
        hdr_topic.setTypeface(font_txt);

        // UserTypeID 3 picks the stts_prnt status bar colour with #018740 bars; any other value
        // picks the Statusbar colour with #35719E bars and also tints the read and description
        // labels.
        if (Singlton.getInstance().UserTypeID == 3) {
            // setStatusBarColor exists only from API 21. The colour is drawn only when
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and FLAG_TRANSLUCENT_STATUS is cleared,
            // which is why both flags change first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
            }

            RelativeLayout hdr=(RelativeLayout)findViewById(R.id.hdr);
            hdr.setBackgroundColor(Color.parseColor("#018740"));

            // Assigned in both branches, so the logo click listener set after the if/else always
            // has a view.
            headerTextLogin11 = (ImageView) findViewById(R.id.headerTextLogin11);
            headerTextLogin11.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

            TextView headerTextLogin = (TextView) findViewById(R.id.headerTextLogin1);
            // The text header is hidden so only the logo image shows.
            headerTextLogin.setVisibility(View.GONE);

            RelativeLayout relBottom=(RelativeLayout)findViewById(R.id.relBottom);
            relBottom.setBackgroundColor(Color.parseColor("#018740"));

            btn_home.setTextColor(Color.WHITE);
            btn_bck.setTextColor(Color.WHITE);
            hdr_topic.setTextColor(Color.WHITE);
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
            }

            RelativeLayout hdr=(RelativeLayout)findViewById(R.id.hdr);
            hdr.setBackgroundColor(Color.parseColor("#35719E"));

            headerTextLogin11 = (ImageView) findViewById(R.id.headerTextLogin11);
            headerTextLogin11.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

            TextView headerTextLogin = (TextView) findViewById(R.id.headerTextLogin1);
            headerTextLogin.setVisibility(View.GONE);

            RelativeLayout relBottom=(RelativeLayout)findViewById(R.id.relBottom);
            relBottom.setBackgroundColor(Color.parseColor("#35719E"));

            // Only this scheme recolours the read and description labels; in the other scheme they
            // keep the colours from the layout.
            read_text.setTextColor(Color.parseColor("#35719E"));
            desc_text.setTextColor(Color.parseColor("#35719E"));

            btn_home.setTextColor(Color.WHITE);
            btn_bck.setTextColor(Color.WHITE);
            hdr_topic.setTextColor(Color.WHITE);
        }

       // Tapping the logo sends a fixed web address to whatever app handles ACTION_VIEW.
       headerTextLogin11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intend = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://www.school-portal.example"));
                startActivity(intend);


            }
        });
        Intent intentthatStartedThisActivity = getIntent();


        // getStringExtra returns null for a missing key, so the six key names must match the ones
        // the starting activity puts in.
        imgurl=intentthatStartedThisActivity.getStringExtra("bookThumbNail");
        description=intentthatStartedThisActivity.getStringExtra("bookDescription");
        language=intentthatStartedThisActivity.getStringExtra("bookLanguage");
        rating=intentthatStartedThisActivity.getStringExtra("bookRating");
        title=intentthatStartedThisActivity.getStringExtra("bookTitle");
        readLink=intentthatStartedThisActivity.getStringExtra("bookReadLink");

        // Picasso loads the thumbnail off the main thread and shows the launcher icon if the load
        // fails.
        Picasso.with(BookDetails.this).load(Uri.parse(imgurl)).error(R.drawable.ic_launcher).into(bookThumbNail);

        titleText.setText(title);
        descriptionText.setText(description);
        // Adds a fixed prefix and spacing to the value; for example "English" is shown as
        // "Language:    English", with four spaces after the colon.
        languageText.setText("Language: "+"   "+language);
        ratingText.setText("Rating: "+"   "+rating);
        descriptionText.setText(description);

        // readLink is parsed at tap time, so the value read from the extras above is the one
        // opened.
        readLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(readLink));
                startActivity(intent);
            }
        });
    }
    @Override
    public void onClick(View view) {
        // Only btn_bck and btn_home register this activity as their listener, so these two cases
        // cover every click that reaches here.
        switch (view.getId())

        {
            case R.id.btn_bck:
                finish();
                break;
            case R.id.btn_home:
                // CLEAR_TOP removes any activities above an existing Parent_MainPage in its task.
                // finish then closes this screen, so Back from home does not return to it. On this
                // screen the home target is always Parent_MainPage.
                Intent i = new Intent(getApplicationContext(), Parent_MainPage.class);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                break;


        }

    }
}
