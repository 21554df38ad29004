/*
 * Shows one page of library book search results from a web service in a vertical list with
 * previous and next arrows. The screen reads its search filters from the launching intent and
 * styles its header and footer. On each resume it requests the page that starts at the current
 * record offset. Each request runs in an AsyncTaskHelper, which replaces the shared result lists,
 * posts a slash-joined path of session values and filters, parses the returned JSON array into
 * those lists and hands them to a BookSearchAdapter. The offset moves in steps of 25, and next is
 * only honoured while the last page returned records.
 */
package com.alledor.entab.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.BookSearchAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibSearchResult  extends Activity implements View.OnClickListener {
    SharedPreferences loginRetrieve;
    private RecyclerView resultList;
    private ImageView tvMsg;
    /**
     * Parallel lists with one entry per returned book, so index i of every list describes the same
     * record. Each new AsyncTaskHelper replaces them all with fresh empty lists.
     */
    private ArrayList<String> listSLNO,listIssued,listTitle,listAccNo,listAccDate,listAuthor,listEbook;
    private ArrayList<String> listPublisher,listLanguage,listIsbn,listCategory,listClassNo,listReserve;
    TextView next, prev;
    BookSearchAdapter adapter;
    Typeface tyface;
    /**
     * Search filters from the launching intent, appended to the request path as they are. The "0"
     * default of CatgoryId is overwritten in initializeValue, where getStringExtra returns null
     * for an absent extra, so a missing filter becomes the text "null" in the path.
     */
    String Title,Author,Publisher,CatgoryId="0";
    private UtilInterface utilObj;
    /**
     * recNo is the zero-based record offset of the page on screen and moves by 25 per page.
     * isEbook is sent as a number and is 0 when the intent lacks it.
     */
    private int isEbook=0,recNo=0;
    /**
     * Cleared when a response yields no usable rows. While it is false, next clicks do nothing.
     */
    boolean isDataAvailable = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_libtransactionp);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        Typeface font_icon = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface font_icon1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        TextView back=(TextView)findViewById(R.id.btnback);
        TextView home = (TextView) findViewById(R.id.btnHome);
        next = (TextView)findViewById(R.id.assignmentbtnNext);
        prev = (TextView)findViewById(R.id.assignmentBtnPrev);
        prev.setTypeface(font_icon1);
        next.setTypeface(font_icon1);
        home.setTypeface(font_icon);
        back.setTypeface(font_icon1);
        // Starts on the first page, which onResume then loads.
        recNo=0;
        // The filters must be read before onResume builds the first request.
        initializeValue();
        intialize();

    }

    private void initializeValue() {
        loginRetrieve = getSharedPreferences("login", MODE_PRIVATE);
        Intent intent=getIntent();
        Title=intent.getStringExtra("Title");
        Author=intent.getStringExtra("Author");
        Publisher=intent.getStringExtra("Publisher");
        CatgoryId=intent.getStringExtra("CatgoryId");
        isEbook=intent.getIntExtra("isEbook",0);
    }

    /**
     * Binds the list, status image, header and footer views, applies fonts and colours, and wires
     * the back, home and logo clicks.
     */
    private void intialize() {
        tyface=Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        Typeface tf=Typeface.createFromAsset(getAssets(),"pt_semibold.ttf");
        resultList=(RecyclerView)findViewById(R.id.gvfee);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(llm);
        tvMsg=(ImageView)findViewById(R.id.tvStatusMsg);
        TextView tvHeader=(TextView)findViewById(R.id.tvWelcome);
        tvHeader.setText("Book Search Result");
        tvHeader.setTypeface(tf);
        tvHeader.setTextColor(Color.WHITE);
        Typeface font_icon = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface font_icon1 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        TextView back    =(TextView)findViewById(R.id.btnback);
        TextView home = (TextView) findViewById(R.id.btnHome);

        home.setTypeface(font_icon);
        home.setTextColor(Color.WHITE);
        back.setTypeface(font_icon1);
        back.setTextColor(Color.WHITE);
        TextView tvGroupMenu = (TextView)findViewById(R.id.icon);
        Typeface font_family = Typeface.createFromAsset(getAssets(), "untitled-font-1.ttf");
        tvGroupMenu.setText("]");
        tvGroupMenu.setTypeface(font_family);
        tvGroupMenu.setTextColor(Color.WHITE);
        // The status bar colour can only be set from Lollipop on. User type 3 gets a different
        // colour resource from every other user type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Singlton.getInstance().UserTypeID == 3) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
            } else {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));

            }

        }
        RelativeLayout rlHeader = (RelativeLayout) findViewById(R.id.header);
        RelativeLayout relBottom = (RelativeLayout) findViewById(R.id.relBottom);
        // These colours are overwritten below by the user-type branch.
        rlHeader.setBackgroundColor(Color.parseColor("#018740"));
        relBottom.setBackgroundColor(Color.parseColor("#018740"));
        ImageView logo=(ImageView)findViewById(R.id.headerTextLogin11);
        Drawable flogo= LibSearchResult.this.getResources().getDrawable(R.drawable.logo);
        logo.setImageDrawable(flogo);

        TextView tvSchoolName= (TextView)findViewById(R.id.headerTextLogin1);
        tvSchoolName.setVisibility(View.INVISIBLE);
        back.setOnClickListener(this);
        home.setOnClickListener(this);

        // Tapping the logo opens a fixed web address in a view intent.
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent urlIntent = new Intent(
                        android.content.Intent.ACTION_VIEW,
                        Uri.parse("http://www.vendor-site.example"));
                startActivity(urlIntent);
            }
        });

        // User type 3 keeps the green header and footer, and every other type gets blue. Both
        // branches set the same logo and a white background.
        if (Singlton.getInstance().UserTypeID==3)
        {

            rlHeader.setBackgroundColor(Color.parseColor( "#018740"));
            home.setTextColor(Color.WHITE);
            back.setTextColor(Color.WHITE);
            home.setTextColor(Color.WHITE);
            back.setTextColor(Color.WHITE);
            tvHeader.setTextColor(Color.WHITE);
            tvGroupMenu.setTextColor(Color.WHITE);
            next.setTextColor(Color.WHITE);
            prev.setTextColor(Color.WHITE);
            relBottom.setBackgroundColor(Color.parseColor( "#018740"));

            Drawable flogo1= LibSearchResult.this.getResources().getDrawable(R.drawable.logo222);
            logo.setImageDrawable(flogo1);
            RelativeLayout rl=(RelativeLayout)findViewById(R.id.background);

            rl.setBackgroundColor(Color.WHITE);
        }
        else
        {

            rlHeader.setBackgroundColor(Color.parseColor("#35719E"));

            relBottom.setBackgroundColor(Color.parseColor("#35719E"));
            Drawable flogo1= LibSearchResult.this.getResources().getDrawable(R.drawable.logo222);
            logo.setImageDrawable(flogo1);
            home.setTextColor(Color.WHITE);
            back.setTextColor(Color.WHITE);
            home.setTextColor(Color.WHITE);
            back.setTextColor(Color.WHITE);
            tvHeader.setTextColor(Color.WHITE);
            tvGroupMenu.setTextColor(Color.WHITE);
            next.setTextColor(Color.WHITE);
            prev.setTextColor(Color.WHITE);
            RelativeLayout rl=(RelativeLayout)findViewById(R.id.background);

            rl.setBackgroundColor(Color.WHITE);

        }
    }

    /**
     * Reloads the current page on every resume, both the first one after onCreate and any return
     * from another screen. The user therefore comes back to the page at the kept recNo.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Posts a search request for the page at recNo, but only with a login token in the singleton
     * and a working network. Without a token it shows the session-expired alert, and without a
     * network the no-internet alert.
     */
    private void loadData()
     {
         if(Singlton.getInstance().logintoken!=null)
         {
        String postUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetlibsearch";

        // The body is a slash-joined path: user id, academic start, offset, category, title,
        // author, publisher, then the ebook flag and a fixed S. For example, recNo 25, category 4,
        // title Java, author Smith, publisher X and isEbook 0 end in /25/4/Java/Smith/X/0/S.
        // Values are appended raw.
        StringBuilder msg = new StringBuilder();
                msg.append(Singlton.getInstance().idpost + "/");
                msg.append(Singlton.getInstance().AcaStart + "/");
                msg.append(recNo + "/");
                msg.append(CatgoryId + "/");
                msg.append(Title + "/");
                msg.append(Author + "/");
                msg.append(Publisher + "/");
                msg.append(isEbook + "/S");
                     if (utilObj.checkingNetworkConncetion(LibSearchResult.this) == 1) {
                         AsyncTaskHelper TaskObj = new AsyncTaskHelper(postUrl, msg.toString());
                         TaskObj.execute();

        } else {
            utilObj.intenetAlert(LibSearchResult.this);
        }
         } else { ApplicationUtils.alertSessionExpire(this); }
    }

    /**
     * Capitalises each space-separated word through toProperCase and joins the words with single
     * spaces. Runs of spaces collapse because empty parts are skipped, and any non-empty result
     * ends with a trailing space. For example, "the  GREAT gatsby" becomes "The Great Gatsby ",
     * and an empty string stays "".
     */
    String toCamelCase(String s) {
        String[] parts = s.split(" ");
        String camelCaseString = "";
        for (String part : parts) {
            if (part.length() != 0) {
                camelCaseString = camelCaseString + toProperCase(part) + " ";
            }
        }
        return camelCaseString;
    }

    /**
     * Upper-cases the first character and lower-cases the rest, so "mcDONALD" becomes "Mcdonald",
     * and one-character input is only upper-cased. The input must not be empty; toCamelCase
     * ensures this by skipping empty parts.
     */
    String toProperCase(String s) {
        if (s.length() == 1) {
            return s.substring(0, 1).toUpperCase();
        }
        return s.substring(0, 1).toUpperCase() +
                s.substring(1).toLowerCase();
    }

    /**
     * prev and next shift recNo by 25 and request that page, back closes the screen, and home
     * restarts the parent dashboard.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.assignmentBtnPrev:
    if(Singlton.getInstance().logintoken!=null)
    {
                // Ignored on the first page. Because recNo starts at 0 and moves in steps of 25,
                // this button never takes it below 0; for example, 50 becomes 25.
                if (recNo!=0)
                {
                    // recNo is moved before the request, so it already names the page being
                    // fetched when the response is shown.
                    recNo = recNo-25;
                    String postUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetlibsearch";

                    StringBuilder msg = new StringBuilder();
                    msg.append(Singlton.getInstance().idpost + "/");
                    msg.append(Singlton.getInstance().AcaStart + "/");
                    msg.append(recNo + "/");
                    msg.append(CatgoryId + "/");
                    msg.append(Title + "/");
                    msg.append(Author + "/");
                    msg.append(Publisher + "/");
                    msg.append(isEbook + "/S");

                    AsyncTaskHelper TaskObj = new AsyncTaskHelper(postUrl, msg.toString());
                    TaskObj.execute();
                }
    } else { ApplicationUtils.alertSessionExpire(this); }
                break;

            case R.id.assignmentbtnNext:
                if(Singlton.getInstance().logintoken!=null)
                {
                // After an empty page, next is ignored, so recNo gets at most one page past the
                // last filled one. For example, if 75 comes back empty, further next clicks keep
                // recNo at 75, while prev returns to 50.
                if(isDataAvailable)
                {
                    recNo = recNo+25;
                    String postUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetlibsearch";

                    StringBuilder msg = new StringBuilder();
                    msg.append(Singlton.getInstance().idpost + "/");
                    msg.append(Singlton.getInstance().AcaStart + "/");
                    msg.append(recNo + "/");
                    msg.append(CatgoryId + "/");
                    msg.append(Title + "/");
                    msg.append(Author + "/");
                    msg.append(Publisher + "/");
                    msg.append(isEbook + "/S");
                    AsyncTaskHelper TaskObj = new AsyncTaskHelper(postUrl, msg.toString());
                    TaskObj.execute();
                }
                } else { ApplicationUtils.alertSessionExpire(this); }
                break;
            case R.id.btnback:
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;

            case R.id.btnHome:
                // Clears the whole task and starts the parent dashboard as the new root, so back
                // cannot return to this screen.
                Intent intent = new Intent(getApplicationContext(),
                        Parent_MainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Plays the same pull transition as the on-screen back button.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
        finish();
    }


    /**
     * Runs one search request: it shows a spinner, posts on a background thread, then parses and
     * shows the rows on the UI thread. An AsyncTask runs only once, so each request needs a new
     * instance.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

        String url = "", result = "", postdata;
        Connection con;
        ProgressDialog dialog;

        /**
         * Replacing every list here keeps a page's rows from mixing with those of the page before.
         */
        public AsyncTaskHelper(String postUrl, String postData) {
            url = postUrl;
            postdata = postData;
            listSLNO=new ArrayList<>();
            listIssued=new ArrayList<>();
            listTitle=new ArrayList<>();
            listAccNo=new ArrayList<>();
            listAccDate=new ArrayList<>();
            listAuthor=new ArrayList<>();
            listEbook=new ArrayList<>();
            listPublisher=new ArrayList<>();
            listLanguage=new ArrayList<>();
            listIsbn=new ArrayList<>();
            listCategory=new ArrayList<>();
            listClassNo=new ArrayList<>();
            listReserve=new ArrayList<>();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the device default theme, not the activity's. The user can cancel the dialog,
            // which only hides it; the request keeps running and its result is still shown.
            ContextThemeWrapper ctw = new ContextThemeWrapper( LibSearchResult.this, android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(ctw);
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The connection is looked up by the key "request". If none comes back, result stays
            // empty and the page counts as having no records.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
                    "request");
            if (con != null)
                result =con.commonPost(url,postdata,1);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A null or empty body skips parsing and falls through to the empty-result branch.
            if (result!=null && result.length()!=0)
            {
                try {
                // Each element must hold all thirteen keys. A missing key throws JSONException and
                // stops the loop, which keeps the rows already read and the fields of the failing
                // row added before that key.
                JSONArray jsonArray = new JSONArray(result);
                    for (int l = 0; l < jsonArray.length(); l++)
                    {
                        JSONObject jro = jsonArray.getJSONObject(l);
                        listSLNO.add(jro.getString("SLNO"));
                        listIssued.add(jro.getString("Issued").trim());
                        // Only the title is recased and only Issued is trimmed; every other field
                        // is kept as sent.
                        listTitle.add(toCamelCase(jro.getString("Title")));
                        listAccNo.add(jro.getString("AccNo"));
                        listAccDate.add(jro.getString("AccDate"));
                        listAuthor.add(jro.getString("Author"));
                        listEbook.add(jro.getString("Ebook"));
                        listPublisher.add(jro.getString("Publisher"));
                        listLanguage.add(jro.getString("Language"));
                        listIsbn.add(jro.getString("Isbn"));
                        listCategory.add(jro.getString("Category"));
                        listClassNo.add(jro.getString("ClassNo"));
                        listReserve.add(jro.getString("Reserve"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dialog.dismiss();
            // The adapter is built even when no rows arrived, but it is attached to the list only
            // in the success branch.
            adapter = new BookSearchAdapter(tyface,LibSearchResult.this,listTitle,listSLNO, listIssued, listAccNo,listAccDate,listAuthor, listPublisher,
                    listLanguage, listIsbn, listCategory, listClassNo,listEbook,listReserve, resultList);
             // The service can report a failure as a row whose AccNo is the text Invalid Request
             // or No Record Found. Such a row counts as no data, like an empty list.
             if (listAccNo.size() == 0 || listAccNo.get(0).equals("Invalid Request") || listAccNo.get(0).equals("No Record Found")) {
                 isDataAvailable = false;
                 tvMsg.setVisibility(View.VISIBLE);
                 resultList.setVisibility(View.GONE);
                 // On the first page both arrows hide. On later pages only prev stays, so the user
                 // can step back.
                 if(recNo==0) {
                     prev.setVisibility(View.GONE);
                     next.setVisibility(View.GONE);
                 } else {
                   prev.setVisibility(View.VISIBLE);
                   next.setVisibility(View.GONE);
                 }
             } else {
                 isDataAvailable = true;
                 // Next stays visible after any non-empty page, even a short last one. The next
                 // click then loads an empty page, which hides it.
                 next.setVisibility(View.VISIBLE);
                 if(recNo==0) {
                     prev.setVisibility(View.GONE);
                 } else {
                     prev.setVisibility(View.VISIBLE);
                 }
                 tvMsg.setVisibility(View.GONE);
                 resultList.setVisibility(View.VISIBLE);
                 resultList.setAdapter(adapter);
                 super.onPostExecute(aVoid);
             }
        }
    }
}
