/*
 * Searches for books using a text and a category passed in Intent extras, and lists the results.
 * init styles the header by Singlton.getInstance().UserTypeID, then starts BookAsyncTask only when
 * the trimmed text is non-empty and a network is connected; otherwise it shows tvStatusMsg.
 * BookAsyncTask calls UtilsBooks.fetchBookData on a worker thread with getText() and getText1(),
 * then appends the results to the GoogleBookSearchAdapter bound to the ListView. The home button
 * goes to Parent_MainPage or Staff_Mainpage depending on UserTypeID.
 */
package com.alledor.entab.new_dashboard.onlineLibrary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.adaptors.GoogleBookSearchAdapter;
import com.alledor.entab.model.Book;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.util.List;

public class BookSearchDetails extends AppCompatActivity implements View.OnClickListener {
    Typeface pt_semibold, font_txt, pt_regular, pt_bold,typeface6;
    TextView btn_bck, icon, rfrsh_icn, btn_home,hdr_topic;
    GoogleBookSearchAdapter adapter;
    ImageView tvStatusMsg;
    /**
     * Set from the extras "enteredText" and "cateogry" in init, then read back on the worker
     * thread through getText and getText1.
     */
    String mTextEntered,cateory;
    ProgressBar mLoader;
    ImageView mNotFound;
    Button mFindButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_search_details);
        // init needs the inflated layout, so it must follow setContentView.
        init();
    }

    private void init() {

        typeface6 = Typeface.createFromAsset(getAssets(),"untitled-font-6.ttf");
        // The header title uses calibri.ttf here; a missing asset makes createFromAsset throw.
        font_txt = Typeface.createFromAsset(getAssets(), "calibri.ttf");
        tvStatusMsg=(ImageView)findViewById(R.id.tvStatusMsg);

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
        hdr_topic.setText("Books");
        hdr_topic.setTypeface(font_txt);

        // UserTypeID 3 uses the stts_prnt status bar colour with #018740 bars; any other value
        // uses Statusbar with #35719E bars. In both branches the logo opens the same fixed
        // address.
        if (Singlton.getInstance().UserTypeID == 3) {
            // setStatusBarColor needs API 21. The status bar colour is drawn only with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
            }

            RelativeLayout hdr=(RelativeLayout)findViewById(R.id.hdr);
            hdr.setBackgroundColor(Color.parseColor("#018740"));

            ImageView headerTextLogin11 = (ImageView) findViewById(R.id.headerTextLogin11);
            headerTextLogin11.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

            TextView headerTextLogin = (TextView) findViewById(R.id.headerTextLogin1);
            headerTextLogin.setVisibility(View.GONE);

            RelativeLayout relBottom=(RelativeLayout)findViewById(R.id.relBottom);
            relBottom.setBackgroundColor(Color.parseColor("#018740"));

            btn_home.setTextColor(Color.WHITE);
            btn_bck.setTextColor(Color.WHITE);
            hdr_topic.setTextColor(Color.WHITE);


            // Attached inside each branch because headerTextLogin11 is local to that branch.
            headerTextLogin11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intend = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.school-portal.example"));
                    startActivity(intend);


                }
            });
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

            ImageView headerTextLogin11 = (ImageView) findViewById(R.id.headerTextLogin11);
            headerTextLogin11.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

            TextView headerTextLogin = (TextView) findViewById(R.id.headerTextLogin1);
            headerTextLogin.setVisibility(View.GONE);

            RelativeLayout relBottom=(RelativeLayout)findViewById(R.id.relBottom);
            relBottom.setBackgroundColor(Color.parseColor("#35719E"));

            btn_home.setTextColor(Color.WHITE);
            btn_bck.setTextColor(Color.WHITE);
            hdr_topic.setTextColor(Color.WHITE);

            headerTextLogin11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intend = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.school-portal.example"));
                    startActivity(intend);


                }
            });
        }
        Intent intentthatStartedThisActivity = getIntent();
        mTextEntered = intentthatStartedThisActivity.getStringExtra("enteredText");
        // The key is spelled "cateogry" and must match the spelling the starting activity uses.
        cateory = intentthatStartedThisActivity.getStringExtra("cateogry");
        mLoader = (ProgressBar) findViewById(R.id.progress_bar);
        mNotFound = (ImageView) findViewById(R.id.no_book_or_internet_found);
        mFindButton = (Button) findViewById(R.id.searchBook);
        // The adapter starts empty. clear keeps it empty before any search results are appended.
        adapter = new GoogleBookSearchAdapter(BookSearchDetails.this);
        adapter.clear();
        // matches("") is true only when the trimmed text is empty, so input such as two spaces
        // skips the search and shows tvStatusMsg and a toast. A null extra would throw on trim.
        if (mTextEntered.trim().matches("")) {
            tvStatusMsg.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(),"Please Enter Something in Search Box",Toast.LENGTH_SHORT).show();
        } else {
            // When offline, no task starts and the status image is the only feedback; the list
            // stays empty.
            boolean monline = isNetworkConnected();
            if (monline) {
                new BookAsyncTask().execute();
            } else {
                tvStatusMsg.setVisibility(View.VISIBLE);
            }
        }
        // Binding after the task starts is fine: onPostExecute runs on the main thread and cannot
        // run until init has returned, so the adapter is attached before any results arrive.
        ListView bookListView = (ListView) findViewById(R.id.list_items);
        bookListView.setAdapter(adapter);
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network; both null and a network
     * that is not connected give false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
    /**
     * Read by BookAsyncTask.doInBackground to get the search text captured in init.
     */
    public String getText() {
        return mTextEntered;
    }
    /**
     * Returns the category extra, passed as the second argument to UtilsBooks.fetchBookData.
     */
    public String getText1() {
        return cateory;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())

        {
            case R.id.btn_bck:
                finish();
                break;
            case R.id.btn_home:
                // UserTypeID 3 goes to Parent_MainPage and 1 goes to Staff_Mainpage. Any other
                // value starts nothing, and the screen stays open.
                if (Singlton.getInstance().UserTypeID==3)
                {
                    Intent i = new Intent(getApplicationContext(), Parent_MainPage.class);
                    i.addCategory(Intent.CATEGORY_HOME);
                    // CLEAR_TOP removes activities above an existing home screen in its task, and
                    // finish closes this screen so Back does not return to it.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
                else if (Singlton.getInstance().UserTypeID==1) {
                    Intent i = new Intent(getApplicationContext(), Staff_Mainpage.class);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
                break;


        }

    }
    /**
     * onPreExecute and onPostExecute run on the main thread and may touch views; doInBackground
     * runs on a worker thread and must not.
     */
    private class BookAsyncTask extends AsyncTask<Void, Void, List<Book>> {

        @Override
        protected void onPreExecute() {
            // Hides the not-found image and the status image and shows the loader before the fetch
            // begins.
            mNotFound.setVisibility(View.INVISIBLE);
            mLoader.setVisibility(View.VISIBLE);
            tvStatusMsg.setVisibility(View.GONE);
        }

        @Override
        protected List<Book> doInBackground(Void... voids) {

            // The fetch runs here so that any network or parsing work stays off the main thread.
            List<Book> result = UtilsBooks.fetchBookData(getText(),getText1());
            return result;
        }

        @Override
        protected void onPostExecute(List<Book> result) {
            // Hide loading indicator because the data has been loaded
            mLoader.setVisibility(View.INVISIBLE);

            // A null result shows the status image. A non-null list, even an empty one, hides it
            // and is appended, so an empty result leaves an empty list with no message.
            if (result == null) {
                tvStatusMsg.setVisibility(View.VISIBLE);
            } else {
                tvStatusMsg.setVisibility(View.GONE);
                // addAll appends rather than replaces. The adapter is cleared only in init, so
                // each screen shows the results of the single search started there.
                adapter.addAll(result);
            }
        }
    }
}
