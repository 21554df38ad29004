/*
 * Shows a principal a paged list of student achievements, loaded by a Volley POST to
 * jGetAchievements whose JSON body is built from Singlton values plus the page number, page size,
 * date range and class held in this fragment's fields. initialize sets a default date range before
 * onCreateView starts the first load, and every later load reads the same fields, so Next, Prev
 * and the filter popup only change those fields and call the loader again. The filter popup fills
 * the class lists from JGetClassList and gets dates back from CustomCalenderActivity through
 * onActivityResult. The search box filters the adapter built by the last successful load. A second
 * path, loadData with AsyncTaskHelper, fetches the same endpoint by GET and fills the same list
 * and adapter.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.principal_Module.principalAdapters.PrincipalAchievementsAdapter;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.principal_Module.principalModels.AchivmntModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.App;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrincipalAchievements extends Fragment implements OnClickListener {

    private static final String TAG = "PrincipalAchievements";
    /**
     * Filled only by AsyncTaskHelper with one "SLNo.n" label per parsed row; its size decides
     * there whether the list or the empty message is shown.
     */
    private ArrayList<String> listSLNo;
    RelativeLayout footer, shortlay;
    private RecyclerView listEvent;
    JSONObject jsonObject;
    private  TextView tvStartDate,tcLastDate;
    private ImageView tvMsg;
    private ProgressBar progressBar1;
    private TextView next;
    TextView donesearch;
    EditText edittextsearch;
    private TextView prev;
    private UtilInterface utilObj;
    /**
     * Gates the Next button: set false when a load returns no rows and true when it returns some,
     * so Next does nothing after an empty page.
     */
    boolean isDataAvailable = true;
    private int recNo = 0;
    /**
     * Request codes that tell onActivityResult which date row opened the calendar: 1 writes the
     * start date, 2 the end date.
     */
    int REQUEST_CODE = 1, REQUEST_CODESECOND = 2;
    TextView icon,search_icon;
    /**
     * Dates in yyyy-MM-dd form, sent as FromDate and ToDate. initialize sets them to today minus
     * and plus 30 days; onActivityResult overwrites them; they persist across popup openings and
     * page changes.
     */
    String selctionFromdate,selctionTodate;
    private PopupWindow filterpopup;
    TextView nxtbutton, prebutton;
    /**
     * Stays null until the first load parses a list; the search watcher returns early while it is
     * null. Each successful load replaces it.
     */
    PrincipalAchievementsAdapter adapte;
    SharedPreferences loginRetrieve;
    /**
     * Raw text of the PersonalDairy key from the last OK response; it is parsed a second time as a
     * JSON array, and the exact text "[]" shows the empty message.
     */
    String personalDiary;
    /**
     * Parallel lists: the name at index i belongs to the id at index i. Both are created in
     * onCreateView, cleared and refilled by CalltheClassData each time the filter popup opens, and
     * read by popupShowsec.
     */
    public ArrayList<String> ClassNameList;
    public ArrayList<String> ClassIdList;
    /**
     * Defaults sent by the first load: class "0" and a page size of 100. TotalRecord is later
     * compared with the row count through Integer.parseInt, so it must stay a decimal integer
     * string.
     */
    String ClassID = "0", TotalRecord = "100";
    private PopupWindow classfilterpopup;

    /**
     * Replaced by a new empty list at the start of every load, so the adapter built afterwards
     * holds only that load's rows.
     */
    private ArrayList<AchivmntModel> principalAchievements;

    public static PrincipalAchievements newInstance() {
        PrincipalAchievements fragment = new PrincipalAchievements();
        return fragment;
    }

    /**
     * Created lazily by getRequestQueue and shared by both the achievements and class-list
     * requests.
     */
    private RequestQueue requestQueue;

    /**
     * Builds the queue from the application context so it does not hold the activity; it still
     * calls getActivity(), so it must run while the fragment is attached.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Zero-based page number sent as PageNo. Next adds one, Prev subtracts one but never below 0,
     * and applying the filter resets it to 0.
     */
    private int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_principal_acheievements, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialize(v);
        ClassNameList = new ArrayList<>();
        ClassIdList = new ArrayList<>();

        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                loadDataPrincipalAchievemnts(page,ClassID,TotalRecord);

            } else {
                utilObj.intenetAlert(getActivity());
            }

        } else {
            ApplicationUtils.alertSessionExpire(getActivity());

        }
        return v;
    }

    /**
     * Binds the header, footer, list, paging buttons and search box, applies icon fonts from
     * assets, computes the default date range and installs the filter and search listeners.
     */
    private void initialize(View v) {
        loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);

        progressBar1 = (ProgressBar) v.findViewById(R.id.progressBar1);
        Typeface typeface1;
        TextView subheading = (TextView) v.findViewById(R.id.tvWelcome);
        icon = (TextView) v.findViewById(R.id.btnHome);
        // Icon glyphs on the search and done buttons come from this asset font, so their text is a
        // glyph code, not readable words.
        typeface1 = Typeface.createFromAsset(getActivity().getAssets(),"untitled-font-6.ttf");
        search_icon = (TextView)v.findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(typeface1);
         edittextsearch = (EditText)v.findViewById(R.id.edittextsearch);
        donesearch = (TextView)v.findViewById(R.id.donesearch);
        donesearch.setTypeface(typeface1);
        donesearch.setVisibility(View.GONE);
        ImageView img = (ImageView) v.findViewById(R.id.headerTextLogin11);
        Drawable drawable = getResources().getDrawable(R.drawable.logo222);
        img.setImageDrawable(drawable);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-4.ttf");
        icon.setTypeface(typeface);
        icon.setTextColor(Color.WHITE);
        icon.setOnClickListener(this);
        TextView tap_img = (TextView) v.findViewById(R.id.btnback);
        Typeface gothamLight = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-2.ttf");
        tap_img.setTypeface(gothamLight);
        tap_img.setTextColor(Color.WHITE);
        tap_img.setOnClickListener(this);
        // Rows are laid out in a single vertical column.
        listEvent = (RecyclerView) v.findViewById(R.id.listNewArriawal);
        footer = (RelativeLayout) v.findViewById(R.id.relBottom);
        footer.setVisibility(View.VISIBLE);
        footer.setBackgroundColor(Color.parseColor("#0aadb2"));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listEvent.setLayoutManager(mLayoutManager);

        next = (TextView) v.findViewById(R.id.assignmentbtnNext);
        prev = (TextView) v.findViewById(R.id.assignmentBtnPrev);

        prev.setTypeface(gothamLight);
        prev.setTextColor(Color.WHITE);

        next.setTypeface(gothamLight);
        next.setTextColor(Color.WHITE);

        // Both paging buttons and the home and back buttons route to this fragment's onClick,
        // which tells them apart by view id.
        next.setOnClickListener(this);
        prev.setOnClickListener(this);

        tvMsg = (ImageView) v.findViewById(R.id.tvStatusMsg);
        subheading.setText("News List");

        // The status image is hidden until a load or a search finds no rows.
        tvMsg.setVisibility(View.GONE);

        shortlay = (RelativeLayout)v.findViewById(R.id.shortlay);

        // Default date range: 30 days before and after today
        Date cdate = null;
        // Formatting today and parsing it back drops the time of day, so cdate is midnight today
        // and both range ends fall on whole days.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat selectedformat = new SimpleDateFormat("yyyy-MM-dd");

        String date = selectedformat.format(calendar.getTime()).toString();

        try {
            cdate = selectedformat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        c.setTime(cdate);
        // Calendar rolls across month and year ends, so 30 days back from early in a month lands
        // in the previous month with the correct day.
        c.add(Calendar.DAY_OF_YEAR, -30);
        Date yesterdate = c.getTime();

        Calendar c1 = Calendar.getInstance();
        c1.setTime(cdate);
        c1.add(Calendar.DAY_OF_YEAR, 30);
        Date tomo = c1.getTime();

        Log.d("TAG", "newDate: " + yesterdate+"...."+tomo);
        // Both ends are formatted back to yyyy-MM-dd, the form the request body sends and the form
        // showPopupFilter splits on "-" to build its labels.
        selctionFromdate = selectedformat.format(yesterdate);
        selctionTodate = selectedformat.format(tomo);
        Log.d("TAG", "onCreateView: "+selctionFromdate+"..."+selctionTodate);
        // The class list request starts before the popup opens and fills the lists when its
        // response arrives; the class dropdown shows whatever entries have arrived by the time it
        // is opened.
        shortlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CalltheClassData();
                showPopupFilter();
            }
        });

        edittextsearch.addTextChangedListener(new TextWatcher() {
            // Each change hides the search icon, shows the done button and installs a new click
            // listener that captures this change's count. count is the number of characters just
            // inserted: after typing one letter it is 1, so tapping done clears the box; after a
            // backspace it is 0, so the tap only restores the icons and list and leaves the text
            // in place.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);
                donesearch.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(count==0){
                            listEvent.setVisibility(View.VISIBLE);
                            donesearch.setVisibility(View.GONE);
                            search_icon.setVisibility(View.VISIBLE);
                        }else if(count >0){
                            if (adapte != null)
                                adapte.filter_empty(" ");
                            edittextsearch.clearComposingText();
                            // Clearing the text fires this watcher again: afterTextChanged filters
                            // with an empty string and onTextChanged shows the done button. The
                            // visibility lines after this call then hide it again, so they must
                            // stay after clear().
                            edittextsearch.getText().clear();
                            donesearch.setVisibility(View.GONE);
                            search_icon.setVisibility(View.VISIBLE);
                            tvMsg.setVisibility(View.GONE);
                            edittextsearch.invalidate();
                            listEvent.setVisibility(View.VISIBLE);
                        }else {
                            Log.d("inelse","inelse");
                        }


                    }
                });


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Filters the current adapter by the whole box text, then shows the empty message when
            // no rows match and the list otherwise. Before the first load the adapter is null and
            // nothing happens.
            public void afterTextChanged(Editable s) {


                String search = edittextsearch.getText().toString();
                if (adapte == null) return;
                adapte.filter(search);
                int countvalue = adapte.getItemCount();
                Log.d("countvalue",""+countvalue);
                if(countvalue==0){
                    tvMsg.setVisibility(View.VISIBLE);
                    listEvent.setVisibility(View.GONE);
                } else {
                    tvMsg.setVisibility(View.GONE);
                    listEvent.setVisibility(View.VISIBLE);
                }
            }
        });


    }


    /**
     * The page and totalRecord parameters, not the fields, are what the response listener uses to
     * set Prev and Next, so they describe the request that was actually sent. A failed or non-OK
     * response leaves the previous adapter and its rows on screen.
     */
    private void loadDataPrincipalAchievemnts(int page,String classId,String totalRecord) {
        principalAchievements = new ArrayList<>();
        // Both the response listener and the error listener hide this dialog first, so every
        // answer from Volley removes it.
        utilObj.showProgressDialog(getActivity(), "Loading Students Achievements...");
        Log.d("From",selctionFromdate+",,,,"+selctionTodate);
        try {
            // getBody reads this field when Volley sends the request, not a copy taken here, so it
            // must be filled before the request is queued.
            jsonObject = new JSONObject();
            jsonObject.put("Acastart", Singlton.getInstance().AcaStart);
            jsonObject.put("SchoolID",  Singlton.getInstance().SchoolId);
            jsonObject.put("PageNo", page);
            jsonObject.put("TotalRecord", totalRecord);
            jsonObject.put("FromDate", selctionFromdate);
            jsonObject.put("ToDate", selctionTodate);
            jsonObject.put("ClassID", classId);
            Log.d(TAG, "achievements: "+jsonObject);
        } catch (Exception e) {

        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAchievements",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden at once so that later parsing errors and alerts never leave the
                        // spinner up.
                        utilObj.hideProgressDialog();
                        Log.d("VOLLEY_RESPONSE", response);
                        Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAchievements");
                        // The list is only parsed when the server answered OK
                        boolean diaryLoaded = false;
                        try {

                            // An empty response only hides the dialog; diaryLoaded stays false, so
                            // the list and buttons keep their previous state.
                            if (response != null && response.length() > 0) {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws when any of these keys is missing. The catch
                                // then hides the progress dialog and says the load failed.
                                String responseCode = jsonObject.getString("ResponseCode");
                                String Error = jsonObject.getString("Error");
                                String result = jsonObject.getString("Result");
                                // Accepts OK in any letter case.
                                if (responseCode.equalsIgnoreCase("OK")) {
                                    // optString gives an empty string when the key is missing; the
                                    // array parse below then throws and its empty catch leaves the
                                    // screen unchanged.
                                    personalDiary = jsonObject.optString("PersonalDairy");
                                    Log.d("TAG", personalDiary);
                                    diaryLoaded = true;
                                } else {
                                    // A response that arrives after the fragment is detached has
                                    // no context for the dialog, so the listener stops here.
                                    if (getActivity() == null) return;
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("");
                                    builder.setMessage(result);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    builder.show();
                                }
                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            utilObj.hideProgressDialog();
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "Unable to load achievements", Toast.LENGTH_LONG).show();
                        }

                        if (diaryLoaded) {
                            try {

                                // PersonalDairy holds a JSON array encoded as a string inside the
                                // outer object, hence this second parse.
                                JSONArray personalDairyArray = new JSONArray(personalDiary);


                                if (personalDairyArray.length() > 0) {

                                    for (int i = 0; i < personalDairyArray.length(); i++) {
                                        JSONObject jsonObject = personalDairyArray.getJSONObject(i);

                                        // Every field is read with optString, so a row with a
                                        // missing key is still kept with an empty value.
                                        principalAchievements.add(new AchivmntModel(jsonObject.optString("Remarks"),
                                                jsonObject.optString("Date"),
                                                jsonObject.optString("HeadName"),
                                                jsonObject.optString("StudName"),
                                                jsonObject.optString("ClassSec"),
                                                jsonObject.optString("UploadBy"),
                                                jsonObject.optString("UPloadDate"),
                                                jsonObject.optString("Comment"),
                                                jsonObject.optString("StudentID")));


                                    }
                                }
                                // The adapter is rebuilt even for an empty result, so the search
                                // watcher always filters this load's rows.
                                adapte = new PrincipalAchievementsAdapter(getActivity(), principalAchievements);
                                listEvent.setVisibility(View.VISIBLE);
                                listEvent.setAdapter(adapte);



                                // With no rows the empty message replaces the list and Next is
                                // hidden; Prev stays visible on any page after the first so the
                                // user can go back.
                                if (principalAchievements.size() == 0 || principalAchievements.get(0).equals("Invalid Request") || principalAchievements.get(0).equals("No Record Found")) {
                                    isDataAvailable = false;
                                    tvMsg.setVisibility(View.VISIBLE);
                                    listEvent.setVisibility(View.GONE);

                                    if (page == 0) {
                                        prev.setVisibility(View.GONE);
                                        next.setVisibility(View.GONE);
                                    } else {
                                        prev.setVisibility(View.VISIBLE);
                                        next.setVisibility(View.GONE);
                                    }

                                } else {
                                    isDataAvailable = true;
                                    // Next is hidden here and turned back on only by the size
                                    // check below: with TotalRecord "50", 50 rows show it and 37
                                    // rows leave it hidden.
                                    next.setVisibility(View.GONE);
                                    if (page == 0)
                                        prev.setVisibility(View.GONE);
                                    else
                                        prev.setVisibility(View.VISIBLE);
                                    // Next is shown only when the page is full, holding as many
                                    // entries as TotalRecord asked for.
                                    if (principalAchievements.size() == Integer.parseInt(totalRecord))
                                        next.setVisibility(View.VISIBLE);

                                    tvMsg.setVisibility(View.GONE);
                                    listEvent.setVisibility(View.VISIBLE);
                                    listEvent.setAdapter(adapte);

                                }
                            } catch (Exception e) {
                            }
                        }
                        // This runs even when the response was not OK, using whatever text an
                        // earlier load left in personalDiary.
                        if ("[]".equals(personalDiary)) {
                            tvMsg.setVisibility(View.VISIBLE);
                        }

                        Log.d("sizeeee", principalAchievements.size() + "");

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A NoConnectionError shows the internet alert; any other failure shows a toast.
                // Both are skipped once the fragment is detached.
                utilObj.hideProgressDialog();
                if (getActivity() == null)
                    return;
                if (error instanceof NoConnectionError) {
                    utilObj.intenetAlert(getActivity());
                } else {
                    Toast.makeText(getActivity(), "Unable to load achievements", Toast.LENGTH_LONG).show();
                }

            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                {
                    Map<String, String> param = new HashMap<>();
                    return param;
                }
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // getBytes uses the platform default charset, which on Android is UTF-8.
                byte[] body = jsonObject.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        int socketTimeout = 0;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(retryPolicy);
        // All calls share one request queue.
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Opens the filter popup. The page-size buttons change TotalRecord, the class button sets
     * ClassID, and the two date rows start the calendar activity. Applying the filter reloads the
     * first page with those values.
     */
    private void showPopupFilter() {
        // Builds a full-screen popup from a freshly inflated layout each time, so its buttons show
        // the layout's own styling while the fields keep the last choices.
        LayoutInflater inflater =  (LayoutInflater) getActivity() .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.news_circular_filterpopup, null);


        final PopupWindow ppWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        Typeface gothamLight = Typeface.createFromAsset(getActivity().getAssets(),"untitled-font-6.ttf");

        TextView calndrex = (TextView) popupView.findViewById(R.id.imageView1);
        calndrex.setTypeface(gothamLight);

        TextView calndrey = popupView.findViewById(R.id.imageView2);
        calndrey.setTypeface(gothamLight);

        final LinearLayout layone = popupView.findViewById(R.id.layone);
        final LinearLayout laytwo = popupView.findViewById(R.id.laytwo);

        // The three page-size options: each click highlights itself, resets the other two and sets
        // TotalRecord to 50, 100 or 200. The value takes effect on the next load, including a Next
        // or Prev tap.
        final TextView tcfilterselect1 =(TextView)popupView.findViewById( R.id.tcfilterselect1);
        final TextView tcfilterselect2 =(TextView)popupView.findViewById( R.id.tcfilterselect2);
        final TextView tcfilterselect3 =(TextView)popupView.findViewById( R.id.tcfilterselect3);

        final Button  btnSelct_class = (Button) popupView.findViewById(R.id.btnSelct_class);

        tcfilterselect1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tcfilterselect1.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                tcfilterselect2.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect3.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect1.setTextColor(getResources().getColor(R.color.white));
                tcfilterselect2.setTextColor(getResources().getColor(R.color.black));
                tcfilterselect3.setTextColor(getResources().getColor(R.color.black));
                TotalRecord = "50";

            }
        });
        tcfilterselect2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tcfilterselect1.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect2.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                tcfilterselect3.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect1.setTextColor(getResources().getColor(R.color.black));
                tcfilterselect2.setTextColor(getResources().getColor(R.color.white));
                tcfilterselect3.setTextColor(getResources().getColor(R.color.black));
                TotalRecord = "100";

            }
        });
        tcfilterselect3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tcfilterselect1.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect2.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect3.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                tcfilterselect1.setTextColor(getResources().getColor(R.color.black));
                tcfilterselect2.setTextColor(getResources().getColor(R.color.black));
                tcfilterselect3.setTextColor(getResources().getColor(R.color.white));
                TotalRecord = "200";

            }
        });

        // Opens the class dropdown over the shared lists; a pick sets ClassID at once, and it is
        // sent with the next load.
        btnSelct_class.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowsec(ClassNameList, ClassIdList, btnSelct_class, v);
            }
        });



        final TextView bt = (TextView) popupView.findViewById(R.id.btnFeePopup);
        bt.setTextColor(Color.WHITE);
        bt.setTypeface(gothamLight);
        // Closing does not reload or undo: page size, class and dates already picked stay in the
        // fields and go out with the next Next, Prev or apply.
        bt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ppWindow.dismiss();
            }
        });

        ppWindow.setOutsideTouchable(true);
        ppWindow.setFocusable(true);
        // On older Android versions a PopupWindow dismisses on outside touches only when it has a
        // background; a 1x1 bitmap whose pixels start transparent gives one with nothing visible.
        ppWindow.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // Splitting yyyy-MM-dd gives year, month and day at indexes 0, 1 and 2.
        String[] from = selctionFromdate.split("-"), to = selctionTodate.split("-");

        final TextView btnShowHomework = (TextView) popupView.findViewById(R.id.btshowHomeWOrk);
        // The fields now point at this popup's labels, and onActivityResult writes the picked date
        // into whichever popup was opened last.
        tvStartDate = (TextView) popupView.findViewById(R.id.tvStartDate);
        // These labels show selctionFromdate and selctionTodate in dd-MM-yyyy form: the earlier
        // picks or the default range of 30 days either side of today, which applying without
        // picking a date sends again.
        tvStartDate.setText(from[2] + "-" + from[1] + "-" + from[0]);
        tcLastDate = (TextView) popupView.findViewById(R.id.tcLastDate);
        tcLastDate.setText(to[2] + "-" + to[1] + "-" + to[0]);

        layone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), CustomCalenderActivity.class);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with code 1.
                startActivityForResult(intent, REQUEST_CODE);

            }
        });
        laytwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), CustomCalenderActivity.class);
                // Code 2 makes onActivityResult write the end date instead.
                startActivityForResult(intent, REQUEST_CODESECOND);


            }
        });

        btnShowHomework.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tcLastDate.getText().toString().trim().length() == 0 || tvStartDate.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please select the dates", Toast.LENGTH_LONG).show();
                } else {
                    ppWindow.dismiss();
                    if (Singlton.getInstance().logintoken != null) {
                        // A new filter starts again from the first page.
                        page = 0;
                        loadDataPrincipalAchievemnts(page,ClassID,TotalRecord);

                    }else {
                        ApplicationUtils.alertSessionExpire(getActivity());
                    }
                }
            }
        });

        // Anchored to the top of the window; with MATCH_PARENT in both directions it covers the
        // screen.
        ppWindow.showAtLocation(popupView, Gravity.TOP, 0,0);
    }
    /**
     * Shows the class names in a dropdown as wide as the class button and 500 pixels high; a pick
     * stores the matching id in ClassID and shows the name on the button.
     */
    private void popupShowsec(final ArrayList<String> classList, final ArrayList<String> idList, final Button ac_btnClass, View view) {
        LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.attendance_popup, null);
        classfilterpopup = new PopupWindow(v, ac_btnClass.getWidth(), 500, true);
        classfilterpopup.setOutsideTouchable(true);
        classfilterpopup.setFocusable(true);
        classfilterpopup.setBackgroundDrawable(new BitmapDrawable( getActivity().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // From Android N the dropdown hangs directly below the button; on older versions it is
        // placed at a fixed offset from the window's top right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            classfilterpopup.showAsDropDown(ac_btnClass);
        } else {
            classfilterpopup.showAtLocation(v, Gravity.TOP| Gravity.RIGHT, 30, 500);
        }
        ListView lv_PopUp = (ListView) v.findViewById(R.id.list_PopUp);
        // The adapter wraps the same list object CalltheClassData fills.
        lv_PopUp.setAdapter(new ArrayAdapter<String>( getActivity(), R.layout.dropdown_item_text, classList) {

            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                View currentView = super.getView(position, convertView, parent);

                // Rows alternate colours: odd positions get one shade and even positions the
                // other.
                if (position % 2 == 1) {
                    currentView.setBackgroundColor(Color.parseColor("#eef2f1"));
                } else {
                    currentView.setBackgroundColor(Color.parseColor("#e6f4fd"));
                }
                return currentView;
            }
        });
        lv_PopUp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes both lists, which works only while they stay parallel.
                ClassID = idList.get(position);
                ac_btnClass.setText(classList.get(position));
                classfilterpopup.dismiss();


            }
        });

    }
    /**
     * Clears both lists first so that opening the popup again does not duplicate classes, then
     * posts to JGetClassList and appends each class's DDLID and DDLName in response order.
     */
    private void CalltheClassData() {
        ClassIdList.clear();
        ClassNameList.clear();
        Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetClassList");
        utilObj.showProgressDialog(getActivity(), "Loading Classes...");

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetClassList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {


                            if (response != null && response.length() > 0) {
                                // The dialog is hidden on every path: here for a non-empty
                                // response, below for an empty one, in the catch and in the error
                                // listener.
                                utilObj.hideProgressDialog();

                                JSONObject jsonObject = new JSONObject(response);
                                String ResponseCode = jsonObject.getString("ResponseCode");
                                String Error = jsonObject.getString("Error");
                                String Result = jsonObject.getString("Result");

                                // matches needs the whole code to be exactly "OK" in that letter
                                // case, unlike the case-insensitive check used for achievements.
                                if (ResponseCode.matches("OK")) {
                                    JSONArray jsonObjectClassList = jsonObject.getJSONArray("Classes");
                                    for (int i = 0; jsonObjectClassList != null && i < jsonObjectClassList.length(); i++) {
                                        JSONObject tempJsonObject = jsonObjectClassList.getJSONObject(i);


                                        // getString throws when a class lacks DDLID or DDLName;
                                        // the catch shows a toast and keeps the classes already
                                        // added.
                                        ClassIdList.add(jsonObjectClassList.getJSONObject(i).getString("DDLID"));
                                        ClassNameList.add(jsonObjectClassList.getJSONObject(i).getString("DDLName"));

                                    }
                                } else {
                                    // A non-OK code shows the server's Result text and leaves both
                                    // lists empty.
                                    AlertDialog.Builder builder = new AlertDialog.Builder( getActivity());
                                    builder.setTitle("");
                                    builder.setMessage(Result);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    builder.show();
                                }
                            } else {
                                utilObj.hideProgressDialog();


                            }
                        } catch (Exception e) {
                            utilObj.hideProgressDialog();
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "Unable to load classes", Toast.LENGTH_LONG).show();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the dialog is hidden; no message is shown for any kind of failure, and the
                // dropdown stays empty.
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                }

            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                {
                    Map<String, String> param = new HashMap<>();
                    return param;
                }
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                byte[] body = null;
                return body;
            }
        };
        int socketTimeout = 0;
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(retryPolicy);
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);


    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // A cancelled calendar returns a result other than RESULT_OK, which skips the parsing
            // and keeps the earlier date.
            if (resultCode == Activity.RESULT_OK) {
                String value = data.getStringExtra("data");

                String[] datesplits = value.split("-");

                String month=utilObj.month(datesplits[1].substring(0, 3))+"";

                if (datesplits[0].length() == 1) {
                    datesplits[0] = "0" + datesplits[0];
                }
                if (month.length() == 1) {
                    month = "0" + month;
                }

                tvStartDate.setText(datesplits[0] + "-" + month + "-" + datesplits[2]);
                // The label is in dd-MM-yyyy order while the field is stored in yyyy-MM-dd order
                // for the request body.
                selctionFromdate = datesplits[2]  + "-" + month + "-" + datesplits[0];

            }

        } else if (requestCode == REQUEST_CODESECOND) {
            if (resultCode == Activity.RESULT_OK) {
                String value = data.getStringExtra("data");

                String[] datesplits = value.split("-");

                String month=utilObj.month(datesplits[1].substring(0, 3))+"";

                if (datesplits[0].length() == 1) {
                    datesplits[0] = "0" + datesplits[0];
                }
                if (month.length() == 1) {

                    month = "0" + month;
                }

                tcLastDate.setText(datesplits[0] + "-" + month + "-" + datesplits[2]);
                // Same conversion as for the start date, written to the end-date label and field.
                selctionTodate = datesplits[2]  + "-" + month + "-" + datesplits[0];
                Log.d("selectionTodate",selctionTodate);

            }

        }
    }

    /**
     * Builds a GET URL with AcaStart and SchoolId as path segments plus a token from
     * utilObj.encrypt over "AcaStart|SchoolId", then runs AsyncTaskHelper. It needs a login token
     * and a network check result of 1; otherwise it shows the matching alert.
     */
    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {

            String token = utilObj.encrypt(Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchoolId);

            String params = "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().SchoolId;

            String urlGetHomeWork = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetAchievements" + params + "/" + token;

            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                new AsyncTaskHelper(urlGetHomeWork, params).execute();
            } else {
                utilObj.intenetAlert(getActivity());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }

    /**
     * Fetches the URL on a background thread through the "request" Connection service and parses
     * the reply as a top-level JSON array into the same list and adapter the POST path uses.
     */
    private class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        Connection con;
        ProgressDialog dialog;
        String url = "";
        String result = "";
        String postdata;

        /**
         * The constructor runs on the calling thread, so both lists are replaced before the
         * background work starts.
         */
        public AsyncTaskHelper(String url, String postdata) {
            this.url = url;
            this.postdata = postdata;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            listSLNo = new ArrayList<String>();
            principalAchievements = new ArrayList<AchivmntModel>();
            progressBar1.setVisibility(View.GONE);


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Wrapped in the device default theme; it can be cancelled, and onPostExecute
            // dismisses it.
            dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(),android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // With no Connection service, result keeps its empty default and the list ends up
                // empty.
                result = con.connectionResult(url);
            }
            Log.d("Events result", result);
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {


            if (result.length() != 0 && result != null) {
                try {

                    // Unlike the POST path, this reply is expected to be a bare array, not an
                    // object with ResponseCode.
                    JSONArray jsonArray = new JSONArray(result);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Labels are numbered from 1, so the first row is "SLNo.1".
                            listSLNo.add("SLNo." + (i + 1));

                            // UploadBy and UPloadDate are read with optString here, so rows
                            // without them are still kept.
                            principalAchievements.add(new AchivmntModel(jsonObject.getString("Remarks"),
                                    jsonObject.getString("Date"),
                                    jsonObject.getString("HeadName"),
                                    jsonObject.getString("StudName"),
                                    jsonObject.getString("ClassSec"),
                                    jsonObject.optString("UploadBy"),
                                    jsonObject.optString("UPloadDate"),
                                    jsonObject.getString("Comment"),
                                    jsonObject.getString("StudentID")));
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The adapter is built even after a parse failure, holding only the rows parsed before
            // it.
            adapte = new PrincipalAchievementsAdapter(getActivity(),principalAchievements);
            listEvent.setAdapter(adapte);

            if (listSLNo.size() == 0 || listSLNo.get(0).equals("No Record Found")) {
                isDataAvailable = false;
                tvMsg.setVisibility(View.VISIBLE);
                listEvent.setVisibility(View.GONE);
            } else {
                isDataAvailable = true;
                listEvent.setVisibility(View.VISIBLE);
                listEvent.setAdapter(adapte);
                super.onPostExecute(result1);
                tvMsg.setVisibility(View.GONE);
            }

            // The progress bar and dialog are cleared on every path, since the parse catch does
            // not return.
            progressBar1.setVisibility(View.GONE);
            dialog.dismiss();

            super.onPostExecute(result1);
        }
    }

    /**
     * Routes clicks from the paging, home and back buttons by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.assignmentbtnNext:
                // for next

                if (Singlton.getInstance().logintoken != null) {
                    // Next loads only after a page that had rows; page is raised before the
                    // network check.
                    if (isDataAvailable) {
                        page = page + 1;
                        if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                            loadDataPrincipalAchievemnts(page,ClassID,TotalRecord);
                        } else {
                            utilObj.intenetAlert(getActivity());
                        }
                    }

                }else {
                    ApplicationUtils.alertSessionExpire(getActivity());
                }
                break;

            case R.id.assignmentBtnPrev:
                if (Singlton.getInstance().logintoken != null) {
                    // Prev does nothing on the first page, so page never goes below 0.
                    if (page != 0){
                        page = page - 1;
                        if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {

                            loadDataPrincipalAchievemnts(page,ClassID,TotalRecord);
                        } else {
                            utilObj.intenetAlert(getActivity());
                        }
                    }
                } else {
                    ApplicationUtils.alertSessionExpire(getActivity());
                }

                break;

            case R.id.btnHome:
                Intent intent = new Intent(getActivity(), PrincipalMainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // The new task and clear-task flags make PrincipalMainPage the only activity in a
                // fresh task, removing the screens stacked above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                App.close_TempReferece();
                break;
            case R.id.btnback:
                // The back button only calls App.close_TempReferece.
                App.close_TempReferece();
                break;
        }

    }

}
