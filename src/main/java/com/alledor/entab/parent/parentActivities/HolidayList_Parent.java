/*
 * Shows the holidays handed over by the launching intent in a vertical RecyclerView backed by
 * HolidayListAdapter. onCreate colours the status bar on API 21 and above, reads the list from the
 * "HOLIDAY_LIST" serializable extra, fetches the "util" service and then calls initialize.
 * initialize loads fonts from assets, styles the header and footer, shows the empty-state image
 * when there is nothing to list, binds the adapter and wires the footer link and back button.
 */
package com.alledor.entab.parent.parentActivities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentAdapters.HolidayListAdapter;
import com.alledor.entab.parent.parentModels.HolidayListArray;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class HolidayList_Parent extends AppCompatActivity {

    private ArrayList<HolidayListArray> holidayList;
    private RecyclerView holiday_list;
    ImageView tvStatusMsg;
    RelativeLayout header;
    ProgressBar progressBar1;
    HolidayListAdapter adapter;
    private UtilInterface utilObj;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_list__parent);

        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = HolidayList_Parent.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(HolidayList_Parent.this, R.color.stts_prnt));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        holidayList = new ArrayList<>();
        Intent in = getIntent();
        // This replaces the list created above; with no "HOLIDAY_LIST" extra, getSerializableExtra
        // returns null and holidayList becomes null. The cast checks only that the extra is an
        // ArrayList, not the type of its elements.
        holidayList = (ArrayList<HolidayListArray>) in.getSerializableExtra("HOLIDAY_LIST");

        Log.d("TAG", "onCreate: " + holidayList);
        utilObj = (UtilInterface) InstanceFactory
                .getInstance().getServiceObject("util");
        // Must run after setContentView, because initialize looks up views in that layout, and
        // after holidayList is read, because it decides the empty-state visibility from it.
        initialize();

    }

    private void initialize() {
        Typeface fontPt, android, fontPt_bold, MavenPro_Medium, fontFonts;
        TextView textview, tvsFirstName;

        // createFromAsset reads the font file from the APK assets and throws a RuntimeException if
        // the asset is not found.
        android = Typeface
                .createFromAsset(HolidayList_Parent.this.getAssets(), "untitled-font-6.ttf");
        fontPt = Typeface.createFromAsset(HolidayList_Parent.this.getAssets(),
                "untitled-font-1.ttf");
        fontPt_bold = Typeface.createFromAsset(HolidayList_Parent.this.getAssets(),
                "pt_semibold.ttf");
        MavenPro_Medium = Typeface.createFromAsset(HolidayList_Parent.this.getAssets(), "pt_bold.ttf");
        fontFonts = Typeface.createFromAsset(HolidayList_Parent.this.getAssets(),
                "untitled-font-2.ttf");


        textview = findViewById(R.id.tvWelcome);
        tvStatusMsg = findViewById(R.id.tvStatusMsg);
        textview.setText("Holiday List");
        textview.setTypeface(fontPt_bold);
        holiday_list = findViewById(R.id.holiday_list);
        // Vertical and not reversed, so holidays appear top to bottom in the order the list holds
        // them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(HolidayList_Parent.this, RecyclerView.VERTICAL, false);
        holiday_list.setLayoutManager(layoutManager);
        progressBar1 = findViewById(R.id.pBar);
        header = findViewById(R.id.header);

        RelativeLayout header = findViewById(R.id.header);
        RelativeLayout headers = findViewById(R.id.main);
        LinearLayout linearLayout = findViewById(R.id.bottomLayout);

        linearLayout.setBackgroundColor(Color.parseColor("#018740"));
        // -1 is the ARGB int 0xFFFFFFFF, opaque white; the same value sets the white text colours
        // below.
        headers.setBackgroundColor(-1);
        TextView btnback = findViewById(R.id.btnback);
        TextView textview1 = findViewById(R.id.icon);
        btnback.setTypeface(fontFonts);
        textview1.setTypeface(android);
        textview1.setTextColor(-1);
        btnback.setTextColor(-1);
        textview.setTextColor(-1);

        // The empty-state image shows when the list is null or empty; for example, an extra with
        // three holidays hides tvStatusMsg.
        if (holidayList != null && holidayList.size() > 0) {
            tvStatusMsg.setVisibility(View.GONE);
        } else {
            tvStatusMsg.setVisibility(View.VISIBLE);
        }
        // The adapter gets the same list reference, including a null one, so it renders whatever
        // the intent supplied.
        adapter = new HolidayListAdapter(HolidayList_Parent.this, holidayList);
        holiday_list.setAdapter(adapter);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the vendor website in whichever app handles ACTION_VIEW for an http URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolvendor.example"));
                startActivity(intent);
            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the pull_in/pull_out pair replaces the default
                // closing transition.
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
            }
        });
    }
}
