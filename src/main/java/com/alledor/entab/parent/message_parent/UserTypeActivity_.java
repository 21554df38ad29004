/*
 * Lets the user pick message recipients by type and returns them to the caller as comma-separated
 * strings. findlistValue reads the static parallel lists on ComposeEmail_parent, keeps the entries
 * whose type equals the chosen code, and builds a fresh adapter; the screen opens on type "A". The
 * tab handlers first merge the current tab's selected rows into strId and strName and then load
 * another type, so picks survive tab switches. Done merges once more and returns both strings with
 * RESULT_OK. A search box filters the adapter as the user types, and Singlton's UserTypeID decides
 * the header colours and which tabs are shown.
 */
package com.alledor.entab.parent.message_parent;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.model.Model;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.List;

public class UserTypeActivity_ extends Activity implements View.OnClickListener {

    CheckBox checkBox1;
    Button btnCTeacher,btnSTeacher;
    UserAdapterParent adapter;
    /**
     * list holds the rows of the current tab and is the same object the adapter filters in place.
     */
    List<Model> list, list_;
    SharedPreferences loginRetrieve;
    ImageView tvMsg;
    public static SparseBooleanArray mCheckStates;
    LinearLayout header_layout;
    ImageView img_norecord;

    RelativeLayout  idTop;
    TextView donesearch ,search_icon;
    private EditText edittextsearch;

    /**
     * listId and listName run parallel to list: index i in each describes the same row, because
     * findlistValue appends to all three in one loop. The merge code indexes them together.
     */
    private ArrayList<String> listId;
    private ArrayList<String> listName;
    private ListView listAddr;
    /**
     * Both strings accumulate across tabs. They start empty so the first pick is assigned without
     * a leading comma.
     */
    private String strId="";
    private String strName="";
    Typeface typeface6;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diff_contact);
        // Keeps the keyboard closed when the screen opens, even though the search box is on it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initailize();
    }


    private void initailize() {
        loginRetrieve=getSharedPreferences("login",MODE_PRIVATE);
        Typeface typeface6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface typeface4 = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
        TextView tvBack=(TextView)findViewById(R.id.btnHome);
        TextView tvBacK=(TextView)findViewById(R.id.back);
        TextView tvHead=(TextView)findViewById(R.id.tvWelcome);
        img_norecord=(ImageView)findViewById(R.id.tvResult);
        TextView tvDone=(TextView)findViewById(R.id.done_icon);
        FrameLayout btnDone = (FrameLayout) findViewById(R.id.btnDone);
        RelativeLayout  idHead=(RelativeLayout)findViewById(R.id.header);
        LinearLayout idTop1= (LinearLayout)findViewById(R.id.topLayout);

        idTop1.setBackgroundColor(Color.WHITE);
        tvDone.setTypeface(typeface6);
        tvDone.setTextColor(Color.WHITE);

        tvBacK.setTypeface(Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf"));
        tvBacK.setTextColor(Color.WHITE);
        TextView tvCross=(TextView)findViewById(R.id.icon);
        Typeface tf62 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        tvBack.setTypeface(tf62);
        tvBack.setTextColor(Color.WHITE);
        tvCross.setTypeface(tf62);
        tvCross.setTextColor(Color.WHITE);
        tvBacK.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        btnCTeacher=(Button)findViewById(R.id.btnCTeacher);
        btnSTeacher=(Button)findViewById(R.id.btnSTeacher);

        // Sets the default status bar colour; user type 3 overrides it just below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
        // User type 3 gets a fixed header colour, white header text, the stts_prnt status bar
        // colour and a white background.
        if (Singlton.getInstance().UserTypeID== 3) {
            idHead.setBackgroundColor(Color.parseColor("#018754"));
            tvBack.setTextColor(Color.WHITE);
            tvBacK.setTextColor(Color.WHITE);
            tvCross.setTextColor(Color.WHITE);
            tvHead.setTextColor(Color.WHITE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
            }

            RelativeLayout rl=(RelativeLayout)findViewById(R.id.background);
            rl.setBackgroundColor(Color.WHITE);
        }

        // For user type 1 only two tabs remain: the C tab is hidden and the S tab is relabelled
        // "Students".
        if (Singlton.getInstance().UserTypeID==1) {
            btnCTeacher.setVisibility(View.GONE);
            btnSTeacher.setText("Students");

        }

        listAddr = (ListView) findViewById(R.id.listTypeOFUser);
        listAddr.setBackgroundColor(Color.parseColor("#FFFFFF"));
        checkBox1 = (CheckBox) findViewById(R.id.checkBox1);

        header_layout = (LinearLayout) findViewById(R.id.layout_header);
        idTop = (RelativeLayout)findViewById(R.id.idTop);

        donesearch = (TextView) findViewById(R.id.donesearch);
        donesearch.setTypeface(typeface6);
        donesearch.setVisibility(View.GONE);

        search_icon = (TextView) findViewById(R.id.search_icon);
        search_icon.setTypeface(typeface4);
        search_icon.setVisibility(View.VISIBLE);

        edittextsearch = (EditText) findViewById(R.id.edittextsearch);
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke shows the clear button and sets its listener again; setting it
                // again replaces the previous listener.
                donesearch.setVisibility(View.VISIBLE);
                search_icon.setVisibility(View.GONE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // filter_empty(" ") restores all rows. Clearing the text then fires
                        // afterTextChanged with "", so filter("") also restores the rows and
                        // rebuilds the check map from the Model flags.
                        adapter.filter_empty(" ");
                        edittextsearch.clearComposingText();
                        edittextsearch.getText().clear();
                        // This must come after clear(), because clearing fires onTextChanged,
                        // which would show the clear button again.
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        edittextsearch.invalidate();

                        listAddr.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs on every change, deletions included. An empty text shows all rows again.
                String text = edittextsearch.getText().toString();
                adapter.filter(text);
                adapter.get_counts();
            }
        });


        // Builds the first tab's rows and the adapter; any change in the search box needs the
        // adapter to exist.
        findlistValue("A");
    }



    @Override
    protected void onResume() {
        super.onResume();
    }


    private void getAdapter() {
        // The adapter receives list itself, so a search shrinks list to the visible rows until the
        // query is cleared.
        adapter = new UserAdapterParent(this,list);
        listAddr.setAdapter(adapter);

        // Select-all marks every row whose message id is not "0"; unchecking clears the check marks
        // and the selections.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    adapter.setAllSelected();
                } else {
                    adapter.setAllDeselected();
                }
            }
        });

    }


    private void findlistValue(String type) {
        // All four lists are replaced, so the previous tab's rows are gone. strId and strName are
        // left alone, so earlier picks are kept.
        list = new ArrayList<>();
        list_ = new ArrayList<>();
        listId = new ArrayList<String>();
        listName = new ArrayList<String>();
        for (int i = 0; i < ComposeEmail_parent.listUserType.size(); i++) {

            // Example: types [A, C, A], ids [u1, u2, u3] and names [N1, N2, N3] with type "A" give
            // rows u1/N1 and u3/N3, and listId [u1, u3]. The three static lists must be the same
            // length, or get(i) throws.
            if (ComposeEmail_parent.listUserType.get(i).equals(type)) {
                listId.add(ComposeEmail_parent.listUID.get(i));
                listName.add(ComposeEmail_parent.listUsername.get(i));

                list.add(new Model(ComposeEmail_parent.listUsername.get(i), ComposeEmail_parent.listUID.get(i), false));

            }
        }
        // A new adapter is built for every tab, and its constructor resets the shared check map.
        getAdapter();
        // When a type has no entries, the header and search bar are hidden and the no-record image
        // is shown instead.
        if (list.size()==0){
            header_layout.setVisibility(View.GONE);
            idTop.setVisibility(View.GONE);
            img_norecord.setVisibility(View.VISIBLE);
        }
        else {
            header_layout.setVisibility(View.VISIBLE);
            idTop.setVisibility(View.VISIBLE);
            img_norecord.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnHome:
                Intent intent = new Intent(getApplicationContext(), Parent_MainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK together with CLEAR_TASK clears every activity in the task, the caller
                // included, before the dashboard starts, so no result is delivered.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.btnDone:
                adapter.notifyDataSetChanged();

                for (int l = 0; l < list.size(); l++) {
                    System.out.println("The List N="+l+"   "+list.get(l).isSelected());
                }
                // An empty tab adds nothing, but the strings gathered on earlier tabs are still
                // returned below.
                if (list.equals(null) || list.size()==0) {

                } else{
                    // Append the selected recipients to the comma-separated id and name lists
                    for (int i = 0; i < list.size(); i++) {
                        // An id already listed in strId is not appended, so selections
                        // merged on tab switches aren't added twice.
                        if (list.get(i).isSelected()){
                            // Example: the first selected row sets strId to "u1" and strName to
                            // "N1"; a later selected u3 makes them "u1,u3" and "N1,N3".
                            if (strId.length()==0){
                                if(!strId.contains(listId.get(i))) {
                                    strId = list.get(i).getMsgID();
                                    Log.d("strid", strId);
                                    strName = list.get(i).getName();
                                    Log.d("name", strName);
                                }
                            }else{
                                // Wrapping both sides in commas turns the test into an exact token
                                // match: an existing "u12" does not block adding "u1", because
                                // ",u12," does not contain ",u1,".
                                if(!("," + strId + ",").contains("," + listId.get(i) + ",")) {
                                    strId += "," + listId.get(i);
                                    strName += ","+ listName.get(i);}
                            }
                        }
                    }

                }
                // The result is always RESULT_OK; with nothing selected, both extras are empty
                // strings.
                Intent in = new Intent();
                in.putExtra("strId", strId);
                in.putExtra("strName", strName);
                setResult(Activity.RESULT_OK, in);
                finish();
                break;

            // Resetting select-all keeps it from applying to the new tab's rows. It comes after
            // the merge, because unchecking it also clears the rows' selections.
            case R.id.btnAdmin: {
                // Marks the chosen tab with the darker background and gives the other two the
                // lighter one.
                findViewById(R.id.btnAdmin).setBackgroundColor(Color.parseColor("#bbbbbb"));
                findViewById(R.id.btnCTeacher).setBackgroundColor(Color.parseColor("#e6e5e5"));
                findViewById(R.id.btnSTeacher).setBackgroundColor(Color.parseColor("#e6e5e5"));

                if (list.equals(null) || list.size()==0) {
                } else{
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()){
                            if (strId.length()==0){
                                if(!strId.contains(listId.get(i))) {
                                    strId = listId.get(i);
                                    Log.d("strid", strId);
                                    strName = listName.get(i);
                                    Log.d("strname", strName);
                                }
                            }else{
                                if(!("," + strId + ",").contains("," + listId.get(i) + ",")) {
                                    strId += "," + listId.get(i);
                                    strName += ","+ listName.get(i);}
                            }
                        }
                    }

                }
                checkBox1.setChecked(false);
                // Empties the old list object that the previous adapter still holds; findlistValue
                // then allocates a new one.
                list.clear();
                findlistValue("A");
            }
            break;
            case R.id.btnCTeacher:{
                findViewById(R.id.btnAdmin).setBackgroundColor(Color.parseColor("#e6e5e5"));
                findViewById(R.id.btnCTeacher).setBackgroundColor(Color.parseColor("#bbbbbb"));
                findViewById(R.id.btnSTeacher).setBackgroundColor(Color.parseColor("#e6e5e5"));

                if (list.equals(null) || list.size()==0) {
                } else{
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()){
                            if (strId.length()==0){
                                if(!strId.contains(listId.get(i))) {
                                    strId = listId.get(i);
                                    Log.d("strid", strId);
                                    strName = listName.get(i);
                                }
                            }else{
                                if(!("," + strId + ",").contains("," + listId.get(i) + ",")) {
                                    strId += "," + listId.get(i);
                                    strName += ","+ listName.get(i);}
                            }
                        }
                    }

                }

                checkBox1.setChecked(false);
                // Loads type "C"; the old list is not cleared here, but findlistValue replaces it
                // with a new one anyway.
                findlistValue("C");
            }
            break;
            case R.id.btnSTeacher:{
                findViewById(R.id.btnAdmin).setBackgroundColor(Color.parseColor("#e6e5e5"));
                findViewById(R.id.btnCTeacher).setBackgroundColor(Color.parseColor("#e6e5e5"));
                findViewById(R.id.btnSTeacher).setBackgroundColor(Color.parseColor("#bbbbbb"));

                if (list.equals(null) || list.size()==0) {
                } else{
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelected()){
                            if (strId.length()==0){
                                    // strId is empty in this branch, so the first pick is assigned
                                    // directly.
                                    strId = listId.get(i);
                                    Log.d("strid", strId);
                                    strName = listName.get(i);
                            }else{
                                if(!("," + strId + ",").contains("," + listId.get(i) + ",")) {
                                    strId += "," + listId.get(i);
                                    strName += ","+ listName.get(i);}
                            }
                        }
                    }

                }
                checkBox1.setChecked(false);
                list.clear();
                findlistValue("S");
            }
            break;
            case R.id.back:
                // Finishing without setResult gives the caller RESULT_CANCELED and no strings,
                // even if rows were picked.
                finish();
                break;

        }
    }


    @Override
    public void onBackPressed() {
        // The default back action also returns RESULT_CANCELED, so merged picks are discarded.
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved, so strId, strName and the current tab are lost if the activity
        // is recreated.
        super.onSaveInstanceState(outState);
    }

}
