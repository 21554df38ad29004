/*
 * Shows the stored e-note drawings in a scrolling list with a search box and a badge showing how
 * many there are. onCreate reads every drawing through DBHelper, hands the list to DrawListAdapter
 * and sets the badge from the list size. Typing in the search box, or pressing Done, queries
 * DBHelper again and swaps in a fresh adapter. The badge view is kept in a static field so that
 * refreshCount can update it from outside any instance, using the static count on DrawListAdapter;
 * onDestroy drops that reference. Header and bottom controls go back, open the staff dashboard,
 * open the note editor or launch a browser.
 */
package com.alledor.entab.staff_module.e_notes;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.staff_module.staffAdapter.DrawListAdapter;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.staff_module.staffModel.DrawingListArray;
import com.alledor.entab.ui.R;

import java.util.ArrayList;
import java.util.List;

public class E_notesList extends AppCompatActivity
{
    byte[] imageBytes;
    Typeface typrfacemore,typefaced,typeface4;
    TextView headerTittle;
    RelativeLayout header;
    LinearLayout bottomLayout;
    ImageView tvResult;
    DrawingListArray currentDrawing;
    ArrayList<DrawingListArray> alldata;
    String count;
    /**
     * Static so refreshCount can reach it without an activity instance; it holds a view of
     * whichever E_notesList ran onCreate last, and is null once that instance is destroyed.
     */
    static TextView btnCount;


    TextView btnback,home;

    TextView fabAdd;
    /**
     * Single DBHelper used for the initial load and for every search query.
     */
    DBHelper Squlite;
    private RecyclerView listView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by a new DrawListAdapter on each search, so this field always refers to the adapter
     * currently attached to listView.
     */
    private DrawListAdapter adapter;
    EditText searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_e_notes_list);
        // setStatusBarColor exists only from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
        // set and FLAG_TRANSLUCENT_STATUS cleared for the color to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
        // Keeps the keyboard hidden when the activity opens, even though the search field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Squlite=new DBHelper(this);
        alldata = new ArrayList<DrawingListArray>();

        // This snapshot feeds both the adapter and the badge count below.
        List<DrawingListArray> contacts = Squlite.getAllDraw();

        typrfacemore = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        typefaced = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        typeface4 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        header = (RelativeLayout) findViewById(R.id.header);
        header.setBackgroundColor(Color.parseColor("#35719E"));
        bottomLayout = (LinearLayout)findViewById(R.id.bottomLayout);
        tvResult=(ImageView)findViewById(R.id.tvResult);
        btnback=(TextView)findViewById(R.id.btnback);
        btnback.setTypeface(typefaced);
        btnback.setTextColor(Color.WHITE);
        home=(TextView)findViewById(R.id.home);
        home.setTypeface(typeface4);
        home.setTextColor(Color.WHITE);
        headerTittle=(TextView)findViewById(R.id.headerTittle);
        headerTittle.setText("E-Notes List");
        headerTittle.setTextColor(Color.WHITE);
        btnCount=(TextView)findViewById(R.id.btnCount);

        Log.d("Reading: ", "Reading all data.." + contacts.size());
        // Runs a second getAllDraw query purely to log each row; its result is not shown on
        // screen.
        for (DrawingListArray cn : Squlite.getAllDraw()) {
            String log = "Id: " + cn.getId() + " ,values: " + cn.getTittle()+ cn.getArraybite() ;
            Log.d("value: ", log);
        }

        layoutManager = new LinearLayoutManager(this);
        listView = (RecyclerView) findViewById(R.id.list_view);
        // Fixed size lets RecyclerView skip re-measuring itself when items change, since its
        // bounds do not depend on the content.
        listView.setHasFixedSize(true);
        listView.setLayoutManager(layoutManager);
        fabAdd = (TextView)findViewById(R.id.fabAdd);
        fabAdd.setTypeface(typrfacemore);
        fabAdd.setTextColor(Color.WHITE);
        searchText=(EditText)findViewById(R.id.searchText);
        adapter = new DrawListAdapter(this, contacts);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        count= String.valueOf(contacts.size());

        // matches uses a whole-string regex, so only exactly "0" hides the badge: 0 drawings gives
        // "0" and GONE, while 10 gives "10", which does not match, so the badge shows 10.
        if (count.matches("0")){
            btnCount.setVisibility(View.GONE);
        }
        else
        {

            btnCount.setVisibility(View.VISIBLE);
            btnCount.setText(count);
            btnCount.setTextColor(Color.WHITE);
        }
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-portal.example"));
                startActivity(intent);

            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed; returning false for other actions leaves them
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String text = searchText.getText().toString();
                    List<DrawingListArray> contacts = Squlite.searchAllDraw(text);
                    adapter = new DrawListAdapter(E_notesList.this, contacts);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Both branches run the same query with the current text, so every edit, including
                // clearing the field, re-queries DBHelper and rebuilds the adapter.
                if (s.length() != 0)
                {
                   List<DrawingListArray> contacts = Squlite.searchAllDraw(s.toString());
                    adapter = new DrawListAdapter(E_notesList.this, contacts);
                    listView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                }

                if (s.length() == 0 ) {
                    List<DrawingListArray> contacts = Squlite.searchAllDraw(s.toString());
                    adapter = new DrawListAdapter(E_notesList.this, contacts);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor without a result callback; this activity loads the list only in
                // onCreate and in the search listeners.
                Intent i = new Intent( E_notesList.this, DrawNotes.class);
                startActivity(i);
            }
        });
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK, and
                // CLEAR_TOP removes activities above an existing dashboard instance in the task.
                Intent i11 = new Intent(getApplication(), Staff_Mainpage.class);
                i11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i11);
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points at this instance's view, so destroying an
        // older instance does not blank the badge of a newer one, and the view and its activity
        // are not kept alive after destruction.
        if (btnCount == findViewById(R.id.btnCount)) {
            btnCount = null;
        }
        super.onDestroy();
    }
    /**
     * Re-applies the same zero/non-zero badge rule as onCreate, but reads the count text from
     * DrawListAdapter.count instead of the list size; it does nothing when no live instance holds
     * the badge.
     */
    public static void refreshCount()
    {
        if (btnCount == null) {
            return;
        }
        if (DrawListAdapter.count.matches("0")){
            btnCount.setVisibility(View.GONE);
        }
        else
        {

            btnCount.setVisibility(View.VISIBLE);
            btnCount.setText(DrawListAdapter.count);
            btnCount.setTextColor(Color.WHITE);
        }
    }
}
