/*
 * Lets the user choose an author or ISBN search and type a keyword, then passes both to
 * BookSearchDetails as the Intent extras "enteredText" and "cateogry". No search runs in this
 * class. onCreate calls init once, which looks up the views, applies fonts from assets and colours
 * the header, footer, search button and status bar from Singlton's UserTypeID: value 3 gets the
 * green scheme and every other value the blue one. The activity is the click listener for the two
 * radio buttons and the back and home buttons, while the search button and the logo get their own
 * listeners. The home button reads UserTypeID again to pick which dashboard to return to.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.adaptors.GoogleBookSearchAdapter;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

public class Online_Library extends AppCompatActivity implements View.OnClickListener {
    ProgressBar mLoader;
    GoogleBookSearchAdapter adapter;
    Button mFindButton;
    EditText mTextEntered;
    TextView btn_bck,btn_home,icon,hdr_topic;
    Typeface font_txt;
    RadioButton author,isbn;
    ImageView tvStatusMsg;
    TextView rfrsh_icn, mNotFound;
    Typeface pt_bold,pt_semibold,pt_regular,typeface6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online__library);
        // Keeps the soft keyboard closed when the screen opens, so it only appears after the user
        // taps the search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // init must run after setContentView, because each findViewById inside it reads the layout
        // inflated there.
        init();
    }

    private void init() {
        // Fonts load from the app's assets folder, and a missing file makes createFromAsset fail
        // here, during onCreate.
        typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");

        font_txt = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        tvStatusMsg = (ImageView) findViewById(R.id.tvStatusMsg);

        TextView search_icon=(TextView)findViewById(R.id.search_icon);
        search_icon.setTypeface(typeface6);

        Typeface typeface5 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");

        Typeface typeface4 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface typeface3 = Typeface.createFromAsset(getAssets(), "untitled-font-3.ttf");


        author=(RadioButton)findViewById(R.id.author);
        isbn=(RadioButton)findViewById(R.id.isbn);

        // Taps on these reach onClick below, which has no case for them, so they only change the
        // checked state that the search button reads later.
        author.setOnClickListener(this);
        isbn.setOnClickListener(this);

        btn_bck = (TextView)findViewById(R.id.btn_bck);
        btn_home = (TextView)findViewById(R.id.btn_home);
        icon=(TextView)findViewById(R.id.icon);

        icon.setTypeface(typeface6);
        btn_home.setTypeface(typeface4);
        btn_bck.setTypeface(typeface5);
        btn_bck.setOnClickListener(this);
        btn_home.setOnClickListener(this);

        hdr_topic=(TextView)findViewById(R.id.hdr_topic);
        hdr_topic.setText("Books");

        hdr_topic.setTypeface(font_txt);
        RelativeLayout hdr=(RelativeLayout)findViewById(R.id.hdr);
        // These blue colours are set again, or replaced with green, in the UserTypeID branch
        // below, so that branch decides the final look.
        hdr.setBackgroundColor(Color.parseColor("#35719E"));
        ImageView tv_title=(ImageView)findViewById(R.id.headerTextLogin11);
        tv_title.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

        TextView tv_title1=(TextView)findViewById(R.id.headerTextLogin1);
        tv_title1.setVisibility(View.GONE);

        RelativeLayout relBottom=(RelativeLayout)findViewById(R.id.relBottom);
        relBottom.setBackgroundColor(Color.parseColor("#35719E"));

        mFindButton = (Button) findViewById(R.id.searchBook);

        // A UserTypeID of 3 gives green bars and the stts_prnt status bar colour. Any other value
        // gives blue bars and the Statusbar colour.
        if(Singlton.getInstance().UserTypeID==3)
        {
            hdr.setBackgroundColor(Color.parseColor("#018740"));
            relBottom.setBackgroundColor(Color.parseColor("#018740"));
            RelativeLayout relbg=(RelativeLayout)findViewById(R.id.background);
            relbg.setBackgroundColor(Color.WHITE);

            btn_home.setTextColor(Color.WHITE);
            btn_bck.setTextColor(Color.WHITE);
            icon.setTextColor(Color.WHITE);
            hdr_topic.setTextColor(Color.WHITE);

            // setStatusBarColor exists only from Lollipop on, and the colour shows only when the
            // window draws system bar backgrounds and is not translucent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
            }

            tv_title.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

            // The button background is chosen in each branch so it matches that branch's header
            // colour.
            mFindButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_drawable_parent_green));
            mFindButton.setTextColor(Color.WHITE);

        }
        else{
            hdr.setBackgroundColor(Color.parseColor("#35719E"));
            relBottom.setBackgroundColor(Color.parseColor("#35719E"));
            tv_title.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
            btn_home.setTextColor(Color.WHITE);
            btn_bck.setTextColor(Color.WHITE);
            icon.setTextColor(Color.WHITE);
            hdr_topic.setTextColor(Color.WHITE);

            RelativeLayout relbg=(RelativeLayout)findViewById(R.id.background);
            relbg.setBackgroundColor(Color.WHITE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
            }

            mFindButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_drawable));
            mFindButton.setTextColor(Color.WHITE);

        }


        // Tapping the logo hands a fixed web address to whatever app handles ACTION_VIEW, usually
        // a browser.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.vendor.example"));
                startActivity(browserIntent);
            }
        });

        // The field is looked up before the listener is set, and the listener reads its text only
        // when tapped.
        mTextEntered = (EditText) findViewById(R.id.edittextsearch);
        mFindButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
             // If neither radio button is checked, the user sees a toast and no screen opens. For
             // example, with author checked and the text "rowling", BookSearchDetails opens with
             // enteredText "rowling" and cateogry "author".
             if(!author.isChecked() && !isbn.isChecked())
             {
                 Toast.makeText(getApplicationContext(),"please select author or isbn",Toast.LENGTH_SHORT).show();
             }
                 else{
                 if(author.isChecked()) {

                     // The check is on length only, so a keyword made only of spaces passes and is
                     // sent as typed.
                     if (mTextEntered.getText() != null && mTextEntered.getText().length()>0) {

                         Intent authorsLog = new Intent(Online_Library.this,BookSearchDetails.class);
                         authorsLog.putExtra("enteredText", mTextEntered.getText().toString());
                         // Bundle keys must match exactly, so whatever reads this extra must use
                         // the same spelling, "cateogry".
                         authorsLog.putExtra("cateogry", "author");
                         startActivity(authorsLog);

                     } else {
                         Toast.makeText(getApplicationContext(), "please enter any keyword", Toast.LENGTH_SHORT).show();

                     }
                 }
                 else if(isbn.isChecked())
                 {

                     // This is the same check and launch as the author branch, except that the
                     // category value is "isbn".
                     if (mTextEntered.getText() != null && mTextEntered.getText().length()>0) {

                         Intent authorsLog = new Intent(Online_Library.this,BookSearchDetails.class);
                         authorsLog.putExtra("enteredText", mTextEntered.getText().toString());
                         authorsLog.putExtra("cateogry", "isbn");
                         startActivity(authorsLog);
                     } else {
                         Toast.makeText(getApplicationContext(), "please enter any keyword", Toast.LENGTH_SHORT).show();

                     }
                 }

             }

            }

        });
    }



    @Override
    public void onClick(View v) {
        // Only the back and home buttons have cases here; the radio buttons fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_bck:


                // finish closes this screen and shows the previous activity on the back stack.
                Online_Library.this.finish();
                break;

            case R.id.btn_home:
                // The same UserTypeID rule as in init applies: 3 opens Parent_MainPage and any
                // other value opens Staff_Mainpage.
                if(Singlton.getInstance().UserTypeID==3){

                    Intent intent =new Intent(getApplicationContext(),Parent_MainPage.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    // CLEAR_TOP closes any activities above an existing copy of the dashboard and
                    // brings that copy forward instead of stacking a new one. finish then closes
                    // this screen as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                    finish();

                }else{

                    Intent intent =new Intent(getApplicationContext(),Staff_Mainpage.class);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                    finish();
                }



                break;


            default:
                break;
        }



    }
}
