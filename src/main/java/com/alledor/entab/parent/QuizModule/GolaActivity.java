/*
 * Displays a fixed vertical list of four paired performance labels under the header "Select
 * Stage", with icon fonts loaded from the app's assets. onCreate colours the status bar, sets up
 * the header views, attaches a GolaAdapter over an empty list, and then fills that list through
 * setData.
 */
package com.alledor.entab.parent.QuizModule;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.ui.R;

import java.util.ArrayList;

public class GolaActivity extends AppCompatActivity {
    TextView headerText,btnHome,btnBack,icon;
    GolaAdapter golaAdapter;
    ArrayList<GolaItems> gola_array;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gola);

        /*
        Setting up the status bar color
         */
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Colouring the status bar needs Lollipop or later; older devices keep the theme's
            // default bar.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }

        // Core Icons
        Typeface iconUntitled4 = Typeface.createFromAsset(getAssets(),"untitled-font-4.ttf");
        // Each header view gets its own icon font; the font files must exist in assets, or
        // createFromAsset throws when the activity starts.
        Typeface iconUntitled2 = Typeface.createFromAsset(getAssets(),"untitled-font-2.ttf");
        Typeface iconUntitled6 = Typeface.createFromAsset(getAssets(),"untitled-font-6.ttf");

        btnHome = (TextView) findViewById(R.id.btnHome);
        btnBack = (TextView) findViewById(R.id.btnback);
        icon = (TextView) findViewById(R.id.icon);
        headerText = (TextView) findViewById(R.id.tvWelcome);

        headerText.setText("Select Stage");
        btnHome.setTypeface(iconUntitled4);
        btnBack.setTypeface(iconUntitled2);
        icon.setTypeface(iconUntitled6);

        recyclerView = (RecyclerView) findViewById(R.id.subjectListSelection);
        gola_array = new ArrayList<>();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(
                GolaActivity.this,
                LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter keeps a reference to gola_array itself, so the rows setData adds later are
        // the ones it shows.
        golaAdapter = new GolaAdapter(GolaActivity.this,gola_array);
        recyclerView.setAdapter(golaAdapter);
        golaAdapter.notifyDataSetChanged();
        // Filled after the adapter is attached but still inside onCreate, before the first layout
        // pass, so the rows appear without a notify call.
        setData();
    }

    /**
     * Adds the rows in display order. Each item's third and fourth values are the left and right
     * labels that GolaAdapter styles, and the two hex colour strings are the same on every row.
     */
    public void setData(){

        GolaItems golaItems3 = new GolaItems("#00ff00","#E16c52","Excellent" , "Good" );
        gola_array.add(golaItems3);

        GolaItems golaItems5 = new GolaItems("#00ff00","#E16c52","Below Average" , "Weak" );
        gola_array.add(golaItems5);

        GolaItems golaItems6 = new GolaItems("#00ff00","#E16c52","Above Average" , "Average" );
        gola_array.add(golaItems6);

        GolaItems golaItems4 = new GolaItems("#00ff00","#E16c52","Good" , "Excellent" );
        gola_array.add(golaItems4);
    }
}
