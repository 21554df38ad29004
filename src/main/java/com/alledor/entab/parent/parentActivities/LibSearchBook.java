/*
 * Builds a library book-search form and loads its category choices from the server. onCreate
 * styles the screen by Singlton.UserTypeID: 3 gets green parent colours and anything else gets
 * blue staff colours. It then calls initialize to find and style the views and loadData to start
 * AsyncTaskHelper. The task resets listEntry and categoryId with a placeholder at index 0 whose ID
 * is "0", appends each server category to both lists at the same index and binds the spinner, so a
 * spinner position or dialog choice maps straight to categoryID. Search sends the trimmed fields,
 * using "0" for blanks, with the category ID to LibSearchResult, and only once a real category has
 * been picked.
 */
package com.alledor.entab.parent.parentActivities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.LibSearchResult;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibSearchBook extends Activity implements View.OnClickListener {



    /**
     * Currently chosen category ID; "0" is the placeholder value meaning no category, and it
     * blocks the search.
     */
    String categoryID = "0";
    private EditText EtTitleName, etAuthorName, etPublisher;
    private TextView textcollection;
    /**
     * listEntry holds category labels and categoryId the matching IDs at the same index; both are
     * created in the AsyncTaskHelper constructor, so they are null until loadData starts a task.
     */
    private ArrayList<String> listEntry, categoryId;
    String collection;
    String strTitle;
    String strAuthor;
    String strPublisher;
    RelativeLayout LibCategorys,txtLibCategory;
    SharedPreferences loginRetrieve;
    Spinner button;
    private UtilInterface utilObj;
    /**
     * Static, so one value is shared by every instance of this activity; it defaults to 0 and is
     * sent as the "isEbook" extra.
     */
    static int isChecked;
    DisplayMetrics dm;
    LinearLayout layoutChangeWidth;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_searchl);
        utilObj = (UtilInterface) InstanceFactory
                .getInstance().getServiceObject("util");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // UserTypeID 3 selects the parent status-bar colour; other types use the staff colour
            // and swap the divider view for view_staff.
            if (Singlton.getInstance().UserTypeID == 3) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
                RelativeLayout bg = (RelativeLayout) findViewById(R.id.background);
                bg.setBackgroundColor(-1);
            } else {
                Window window = this.getWindow();

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));

                RelativeLayout bg = (RelativeLayout) findViewById(R.id.background);
                bg.setBackgroundColor(-1);

                findViewById(R.id.view).setVisibility(View.INVISIBLE);
                findViewById(R.id.view_staff).setVisibility(View.VISIBLE);

            }

            // initialize must come before loadData because the task's onPostExecute writes to
            // button, txtLibCategory and LibCategorys, which initialize looks up.
            initialize();
            loadData();

        }
    }

    private void initialize() {

        Typeface android = Typeface
                .createFromAsset(this.getAssets(), "calibri.ttf");
        txtLibCategory = (RelativeLayout) findViewById(R.id.txtLibCategory);
        LibCategorys = (RelativeLayout) findViewById(R.id.LibCategorys);
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.gggg);
        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);

        TextView header = (TextView) findViewById(R.id.tvWelcome);

        TextView btnSearch = (TextView) findViewById(R.id.btnSearch);
        textcollection = (TextView) findViewById(R.id.txtLibCategorys);
        EtTitleName = (EditText) findViewById(R.id.EtTitleName);
        etAuthorName = (EditText) findViewById(R.id.etAuthorName);
        etPublisher = (EditText) findViewById(R.id.etPublisher);
        button = (Spinner) findViewById(R.id.btnLibCategory);

        header.setTypeface(android);
        textcollection.setTypeface(android);
        EtTitleName.setTypeface(android);
        etAuthorName.setTypeface(android);
        etPublisher.setTypeface(android);
        btnSearch.setTypeface(android);
        Typeface icon = Typeface.createFromAsset(this.getAssets(), "untitled-font-4.ttf");
        Typeface icon_two = Typeface.createFromAsset(this.getAssets(), "untitled-font-2.ttf");
        Typeface icon_one = Typeface.createFromAsset(this.getAssets(), "untitled-font-6.ttf");
        ///Toolbar/////////
        TextView back = (TextView) findViewById(R.id.btnback);
        TextView home = (TextView) findViewById(R.id.btnHome);
        home.setTypeface(icon);
        back.setTypeface(icon_two);
        TextView txticat=(TextView)findViewById(R.id.txticat);
        txticat.setTypeface(icon_one);
        TextView txticats=(TextView)findViewById(R.id.txticats);
        txticats.setTypeface(icon_one);
        ImageView search=(ImageView)findViewById(R.id.search);
        Typeface android_one = Typeface
                .createFromAsset(this.getAssets(), "untitled-font-1.ttf");

        dm = new DisplayMetrics();
        // Fills dm with the default display's size in pixels, used for the form width below.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutChangeWidth = (LinearLayout) findViewById(R.id.layoutChangeWidth);
        ViewGroup.LayoutParams params = layoutChangeWidth.getLayoutParams();

// Changes the width to the specified *pixels*

        params.width = dm.widthPixels/2 + dm.widthPixels/4;

        // Width is half plus a quarter of the screen width, each with integer division; for 1080
        // px this is 540 + 270 = 810 px.
        layoutChangeWidth.setLayoutParams(params);
        header.setText("Book Search");
        RelativeLayout relTop = (RelativeLayout) findViewById(R.id.header);
        ImageView menu = (ImageView) findViewById(R.id.headerTextLogin11);
        menu.setImageDrawable(getResources().getDrawable(
                R.drawable.logo222));
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.relBottom);
        home.setTypeface(icon);
        back.setTypeface(icon_two);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.schoolvendor.example"));
                startActivity(intent);
            }
        });


        // The same UserTypeID test as in onCreate picks green parent styling for 3 and blue staff
        // styling otherwise, so the toolbar matches the status bar.
        if (Singlton.getInstance().UserTypeID == 3) {
            relTop.setBackgroundColor(Color.parseColor("#018740"));
            home.setTextColor(-1);
            back.setTextColor(-1);
            btnSearch.setTextColor(-1);
            home.setTextColor(-1);
            back.setTextColor(-1);
            header.setTextColor(-1);
            linearLayout.setBackgroundColor(Color.parseColor("#018740"));
            menu.setImageDrawable(getResources().getDrawable(
                    R.drawable.logo222));
            rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_drawable_parent_green));
        }
        else {
            relTop.setBackgroundColor(Color.parseColor("#35719E"));
            linearLayout.setBackgroundColor(Color. parseColor("#35719E"));
            menu.setImageDrawable(getResources().getDrawable(
                    R.drawable.logo222));
            home.setTextColor(-1);
            back.setTextColor(-1);
            btnSearch.setTextColor(-1);
            home.setTextColor(-1);
            back.setTextColor(-1);
            header.setTextColor(-1);
            rl.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_waterblue));}

        button.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // Maps the spinner position to the ID at the same index; position 0 is the
                // placeholder and yields "0". categoryId already exists here because the task
                // constructor creates it before any adapter is set.
                categoryID = categoryId.get(pos);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches by the clicked view's ID to back, category picker, search or home; other IDs
        // are ignored.
        switch (v.getId()) {
            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
            case R.id.btnLibCategory:
                // Opens the dialog picker over the same label list the spinner shows.
                showDialog(listEntry, (Button) v);

                break;
            case R.id.btnSearch:
                // Blank title, author and publisher are each replaced by "0", so the result screen
                // gets a placeholder and not an empty string; for example, an empty title with
                // author "Rowling" sends Title "0" and Author "Rowling".
                strTitle = EtTitleName.getText().toString().trim();
                collection = textcollection.getText().toString().trim();
                if (strTitle.length() == 0)
                    strTitle = "0";

                strAuthor = etAuthorName.getText().toString().trim();
                if (strAuthor.length() == 0)
                    strAuthor = "0";
                strPublisher = etPublisher.getText().toString().trim();
                if (strPublisher.length() == 0)
                    strPublisher = "0";

                // The == test matches only the same String object, while equals matches any string
                // "0"; either way the placeholder stops the search with a toast.
                if (categoryID == "0"||categoryID.equals("0")) {
                    Toast.makeText(getApplicationContext(), "Please Select Catagery", Toast.LENGTH_SHORT).show();
                } else {


                    Intent intent = new Intent(getApplicationContext(),
                            LibSearchResult.class);


                    intent.putExtra("Title", strTitle);
                    intent.putExtra("Author", strAuthor);
                    intent.putExtra("Publisher", strPublisher);
                    intent.putExtra("CatgoryId", categoryID);
                    // The static isChecked value travels as the "isEbook" extra.
                    intent.putExtra("isEbook", isChecked);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                }
                break;
            case R.id.btnHome:
                Intent intent = new Intent(getApplicationContext(), Parent_MainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK together with CLEAR_TASK starts Parent_MainPage in a fresh task with
                // the existing activities removed; this activity then finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
        }
    }


    /**
     * Fetches the category list on a background thread and fills the shared listEntry/categoryId
     * lists on the UI thread.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        ProgressDialog dialog;
        Connection con;

        public AsyncTaskHelper(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            // Each new task resets both lists and puts the placeholder " Select Category " with ID
            // "0" at index 0, so position 0 always means that no category is chosen.
            listEntry = new ArrayList<String>();
            categoryId = new ArrayList<String>();
            listEntry.add(" Select Category ");
            categoryId.add("0");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(
                    LibSearchBook.this, android.R.style.Theme_DeviceDefault));
            // The loading dialog can be cancelled by the user; it is dismissed in onPostExecute
            // either way.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // The network call runs off the main thread; if con is null, result stays "" and
            // onPostExecute skips parsing.
            if (con != null)
                result = con.connectionResult(url);

            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            // Expects a JSON array of objects with string fields "Category" and "CategoryID"; for
            // example, [{"Category":"Fiction","CategoryID":"7"}] gives listEntry [" Select
            // Category ", "Fiction"] and categoryId ["0", "7"].
            if (result != null && result.length() != 0) {
                try {
                    JSONArray mainObject = new JSONArray(result);

                    for (int i = 0; i < mainObject.length(); i++) {
                        JSONObject dDetails = mainObject.getJSONObject(i);
                        // Label and ID are both read before either is added, so both lists keep
                        // the same indices.
                        String name = dDetails.getString("Category");
                        String id = dDetails.getString("CategoryID");
                        listEntry.add(name);
                        categoryId.add(id);
                        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                                LibSearchBook.this.getApplicationContext(), R.layout.item_texts,
                                listEntry);
                        spinnerArrayAdapter
                                .setDropDownViewResource(R.layout.spinner_dropdown);
                        // After each category is added, a new adapter over listEntry is set and
                        // the plain category text is swapped for the spinner; an empty array never
                        // enters the loop, so txtLibCategory stays visible.
                        button.setAdapter(spinnerArrayAdapter);
                        txtLibCategory.setVisibility(View.GONE);
                        LibCategorys.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "Could not connect to Database", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            // Reached on every path, including a parse failure or an empty result, so the loading
            // dialog always closes.
            dialog.dismiss();
            super.onPostExecute(result1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Lists the labels in a dialog; the chosen index `which` sets the button text and takes
     * categoryID from the same index in categoryId, relying on the two lists staying aligned.
     */
    private void showDialog(final ArrayList<String> item, final Button category) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(LibSearchBook.this);
        builder.setTitle("Select Category");

        builder.setItems(item.toArray(new CharSequence[item.size()]),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        category.setText(item.get(which));
                        categoryID = categoryId.get(which);
                    }
                });
        builder.create().show();
    }


    public void onBackPressed() {

        super.onBackPressed();
        finish();
        // Plays the pull_in/pull_out pair in place of the default closing transition.
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
    }

    private void loadData() {
        // A null logintoken is treated as an ended session and shows the session-expired alert
        // instead of fetching.
        if (Singlton.getInstance().logintoken != null) {
            String logintoken;
            // The URL token is utilObj.encrypt applied to the string "StudentID|AcaStart"; for
            // example, StudentID 42 gives "42|" followed by AcaStart.
            logintoken = utilObj.encrypt(Singlton.getInstance().StudentID
                    + "|" + Singlton.getInstance().AcaStart);
            // The URL path carries StudentID, AcaStart and the encrypted token as its last three
            // segments after the jgetlibcategory endpoint.
            String UrlEvtLists = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetlibcategory/"
                    + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart
                    + "/" + logintoken;

            int resultConnection = utilObj.checkingNetworkConncetion(LibSearchBook.this);
            // Only a result of 1 from checkingNetworkConncetion starts the request; any other
            // value shows the utility's network alert.
            if (resultConnection == 1) {
                LibSearchBook.AsyncTaskHelper task = new LibSearchBook.AsyncTaskHelper(UrlEvtLists);
                task.execute();

            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(LibSearchBook.this);
        }
    }


}
