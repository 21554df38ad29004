/*
 * Shows a pageable list of school events for a chosen date range and class, fetched from the
 * server and filtered locally as the user types. onCreateView builds the views, sets a default
 * date range and requests page zero through fatchEvent. fatchEvent posts a JSON body and rebuilds
 * the adapter from each reply. A full-screen filter popup changes the page size, the class and the
 * dates. Classes come from a second request into two parallel lists, and dates are picked in
 * CustomCalenderActivity and returned through onActivityResult. The fields page, ClassID,
 * TotalRecord and the two selection dates are shared state that each fetch reads when it is
 * called, and one lazily built Volley queue carries both requests until onDestroy stops it.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.principal_Module.principalAdapters.PrincipalEventsAdapter;
import com.alledor.entab.principal_Module.principalModels.Staffeventmodel;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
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

public class StaffEventActivity extends Fragment implements View.OnClickListener {
Button btnLibLanguage;
LinearLayout layoutChangeWidth;
/**
 * Class id sent as ClassID on every fetch; it keeps this starting value until a row is picked in
 * the class popup, and Next or Previous reuse whichever value is current.
 */
String ClassID="0";
/**
 * Page size sent as TotalRecord; it is also parsed with Integer.parseInt after each reply to
 * decide whether Next appears, so it must stay a decimal integer string. The filter popup sets it
 * to 50, 100 or 200.
 */
String TotalRecord="100";
TextView icon,search_icon,donesearch;
EditText edittextsearch;
    private PopupWindow filterpopup,classfilterpopup;
    /**
     * Kept as fields rather than locals because onActivityResult writes the picked date into them
     * after the popup that owns them was built.
     */
    private TextView tvStartDate,tcLastDate;
RelativeLayout shortlay;

ProgressBar progressBar1;
/**
 * Range bounds in yyyy-MM-dd form; initialize sets both, onActivityResult replaces one at a time,
 * and fatchEvent copies both into the request body when it builds it.
 */
String selctionFromdate, selctionTodate;
    String date, month;
    DisplayMetrics dm;
    SharedPreferences loginRetrieve;
    Typeface typeface;
    PrincipalEventsAdapter adapte;


    /**
     * One list reused for every reply: fatchEvent clears and refills it, so it holds only the
     * current page, never an accumulation of pages.
     */
    private ArrayList<Staffeventmodel> mStaffeventmodels = new ArrayList<Staffeventmodel>();

    /**
     * Parallel lists filled by CalltheClassData: the name at index i belongs to the id at index i,
     * which is how a tapped row in popupShowsec maps back to ClassID.
     */
    public ArrayList<String> ClassNameList;
    public ArrayList<String> ClassIdList;
    private UtilInterface utilObj;
    /**
     * Zero-based page number sent as PageNo; Previous is hidden and ignored at 0, and the Show
     * button of the filter popup resets it.
     */
    private int page = 0;
    /**
     * Set from each reply, true when the page had events and false when it was empty; Next raises
     * page only while it is true.
     */
    private boolean isDataAvailable = true;
    private ImageView tvMsg;
    private TextView prev, next;
    private RecyclerView libNewArr;
    /**
     * Request codes for the two calendar launches; onActivityResult uses them to tell whether the
     * start or the end date was picked.
     */
    int REQUEST_CODE = 1;
    int REQUEST_CODESECOND = 2;
    private RequestQueue requestQueue;


    /**
     * Order matters here: utilObj must exist before fatchEvent shows its progress dialog, and
     * initialize must run first because it sets the date range that the request body reads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_staff_event, container, false);

        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        ClassNameList = new ArrayList<>();
        ClassIdList = new ArrayList<>();

        initialize(rootView);
        fatchEvent(page, ClassID, TotalRecord);
        return rootView;
    }
    /**
     * Binds the views, attaches the search, filter and paging listeners and computes the default
     * date range; it sends no request itself.
     */
    private void initialize(View view) {
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-2.ttf");
        Typeface iconFont = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        Typeface iconFontMedium = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");

        loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
/////////////////////  searching ///////
        edittextsearch = (EditText) view. findViewById(R.id.edittextsearch);
        search_icon = (TextView) view. findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(iconFont);
        donesearch = (TextView) view. findViewById(R.id.donesearch);
        donesearch.setTypeface(iconFont);
        donesearch.setVisibility(View.GONE);
        /// search is finish
        layoutChangeWidth = (LinearLayout)view. findViewById(R.id.layoutChangeWidth);

        TextView tvwelcome = (TextView)view. findViewById(R.id.tvWelcome);
        RelativeLayout relBottom = (RelativeLayout)view.findViewById(R.id.relBottom);
        btnLibLanguage = (Button)view. findViewById(R.id.btnLibLanguage);
        btnLibLanguage.setVisibility(View.GONE);
        relBottom.setBackgroundColor(Color.parseColor("#0AADB2"));
        btnLibLanguage.setOnClickListener(this);
        btnLibLanguage.setTypeface(iconFontMedium);
        TextView tvbtnBack = (TextView)view. findViewById(R.id.btnback);
        tvbtnBack.setTypeface(typeface);
        tvbtnBack.setTextColor(Color.WHITE);
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; both parts are then padded to two digits, so
        // month 3 and day 5 become "03" and "05".
        month = String.valueOf(cal.get(Calendar.MONTH) + 1);
        date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
        if (month.length() == 1)
            month = "0" + month;
        if (date.length() == 1)
            date = "0" + date;
        Calendar calendar = Calendar.getInstance();

        // The "MMM" pattern yields the short month name in the device locale, which the hidden
        // button shows before a comma and the four-digit year.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("MMM");
        String strMonName = simpledateformat.format(calendar.getTime());
        int year =calendar.get(Calendar.YEAR);
        btnLibLanguage.setText(strMonName+","+year);
        libNewArr = (RecyclerView)view. findViewById(R.id.listNewArriawal);
        tvMsg = (ImageView)view. findViewById(R.id.tvStatusMsg);
        icon = (TextView)view. findViewById(R.id.btnHome);
        Typeface iconFont3 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-4.ttf");
        icon.setTypeface(iconFont3);
        icon.setTextColor(Color.WHITE);
        icon.setOnClickListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        libNewArr.setLayoutManager(layoutManager);

        next = (TextView)view. findViewById(R.id.assignmentbtnNext);
        prev = (TextView)view. findViewById(R.id.assignmentBtnPrev);
        prev.setTypeface(typeface); prev.setTextColor(Color.WHITE);
        next.setTypeface(typeface); next.setTextColor(Color.WHITE);
        next.setOnClickListener(this);
        prev.setOnClickListener(this);
        progressBar1 = (ProgressBar)view.findViewById(R.id.progressBar1);



        tvMsg.setVisibility(View.GONE);
        tvwelcome.setText("Event");
        // For UserTypeID 7 the header logo is swapped for another drawable; the Next and Previous
        // colours stay white as set above.
        if(Singlton.getInstance().UserTypeID==7) {
            ImageView logo = view.findViewById(R.id.headerTextLogin11);
            logo.setImageDrawable(this.getResources().getDrawable(R.drawable.logo222));
            next.setTextColor(Color.WHITE);
            prev.setTextColor(Color.WHITE);
        }

        shortlay = (RelativeLayout) view.findViewById(R.id.shortlay);
         Calendar c = Calendar.getInstance();


         Date strDate=null;
        // Formatting today with the date-only pattern and parsing it back drops the time of day,
        // so strDate is midnight today in the device time zone and both bounds below are whole
        // days.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String convertedDate = formatter.format(c.getTime());

        try {
            strDate = formatter.parse(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Default range: 30 days before and after today
        Calendar pastDate = Calendar.getInstance();
        pastDate.setTime(strDate);

        // Calendar.add rolls over month and year boundaries, so stepping back 30 days from the
        // 10th of a month lands in the previous month with no extra handling.
        pastDate.add(Calendar.DAY_OF_YEAR, -30);

        // Despite its name, todate is the earlier bound and becomes selctionFromdate below, while
        // Tommrow is the later bound.
        Date todate = pastDate.getTime();



        Calendar tomDate = Calendar.getInstance();
        tomDate.setTime(strDate);

        tomDate.add(Calendar.DAY_OF_YEAR, 30);

         Date Tommrow = tomDate.getTime();


         Log.d("TAG", "newDate: "+todate+"...."+Tommrow);
        // Both bounds are stored in the yyyy-MM-dd pattern that the filter popup later splits on
        // "-" and that onActivityResult rebuilds.
        selctionFromdate = formatter.format(todate);
        selctionTodate = formatter.format(Tommrow);
        Log.d("TAG", "onCreateView: "+selctionFromdate+"..."+selctionTodate);


        // Tapping the sort bar starts a fresh class request and opens the filter popup at once.
        // The reply fills the lists while the popup is already showing, so the class drop-down has
        // rows only once it has arrived.
        shortlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalltheClassData();
                showPopupFilter();
            }
        });

        // Search filters only the adapter already loaded and sends no request, so it covers just
        // the events of the current page.
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change swaps the search icon for the clear icon and re-attaches its
                // click listener, replacing the previous one, so only one listener is active.
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);

                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (adapte != null)
                            adapte.filter_empty(" ");
                        edittextsearch.clearComposingText();
                        // Clearing the text fires this watcher again: onTextChanged shows the
                        // clear icon and afterTextChanged re-filters with an empty string. The
                        // visibility resets below must therefore come after the clear, or they
                        // would be undone.
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        tvMsg.setVisibility(View.GONE);
                        edittextsearch.invalidate();
                        libNewArr.setVisibility(View.VISIBLE);

                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // No adapter exists before the first reply arrives, so typing earlier changes
                // nothing.
                if (adapte == null)
                    return;
                String ediTxt = edittextsearch.getText().toString();
                adapte.filter(ediTxt);
                // An empty filter result shows the status image in place of the list; a search
                // that matches none of 40 loaded events hides the list.
                if (adapte.getItemCount()==0)
                {
                    tvMsg.setVisibility(View.VISIBLE);
                    libNewArr.setVisibility(View.GONE);
                }
                else
                {
                    tvMsg.setVisibility(View.GONE);
                    libNewArr.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Posts one page request and, on reply, replaces the list contents, rebuilds the adapter and
     * sets the paging buttons. The page and totalRecord arguments are sent and compared against,
     * while the date range and school data come from fields and Singlton at call time.
     */
    private void fatchEvent(final int page, final String classid, final String totalRecord) {
        utilObj.showProgressDialog(getActivity(), "Please wait ...");

       // The body is built once, here, and captured by getBody, so picking new dates while this
       // request is in flight does not change what it sends.
       final JSONObject sharefriendJson=new JSONObject();
        try {
            sharefriendJson.put("AcaStart",Singlton.getInstance().AcaStart);
            sharefriendJson.put("SchoolID",Singlton.getInstance().SchoolId);
            sharefriendJson.put("PageNo",page);
            sharefriendJson.put("TotalRecord",totalRecord);
            sharefriendJson.put("FromDate",selctionFromdate);
            sharefriendJson.put("ToDate",selctionTodate);
            sharefriendJson.put("ClassID",classid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StringRequest strRequest = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetEventDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("EventDetails==>>", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetEventDetails");
                        Log.d("Response for server", response);
                        // Cleared before parsing so each reply replaces the previous page; a
                        // ResponseCode other than OK then leaves the list empty and the empty
                        // state is shown.
                        mStaffeventmodels.clear();
                        JSONObject jsonObj;
                        try {
                            jsonObj = new JSONObject(response);
                            String ResponseCode = jsonObj.getString("ResponseCode");
                            // Compared ignoring case, so "ok" also counts as success; a missing
                            // key throws JSONException and lands in the catch below.
                            if (ResponseCode.equalsIgnoreCase("OK")) {
                                JSONArray lstFriendListarr = jsonObj.getJSONArray("lstEventList");
                                for (int i =0; i < lstFriendListarr.length();i++){
                                    // Each event needs all seven keys; getString throws for a
                                    // missing one, which sends the whole reply to the catch block.
                                    JSONObject circularObj = lstFriendListarr.getJSONObject(i);
                                    Staffeventmodel model4 = new Staffeventmodel();
                                    model4.setEveDate(circularObj.getString("EventDate"));
                                    model4.setEvetSubject(circularObj.getString("EventSubject"));
                                    model4.setEventTime(circularObj.getString("EventTime"));
                                    model4.setEventvenu(circularObj.getString("EDescription"));
                                    model4.setcLass(circularObj.getString("ClsSec"));
                                    model4.setUploadedby(circularObj.getString("UPloadBy"));
                                    model4.setUploadedDate(circularObj.getString("UPloaddate"));
                                    mStaffeventmodels.add(model4);

                                }

                            }
                            // The dialog is hidden on both the success path and the JSON-error
                            // path, since each of them ends the request.
                            utilObj.hideProgressDialog();
                            // A fresh adapter is made even for an empty reply so the search
                            // watcher always filters the latest data, but it is attached to the
                            // RecyclerView only when there are rows.
                            adapte = new PrincipalEventsAdapter (getActivity(), mStaffeventmodels);
                            if (mStaffeventmodels.isEmpty()) {
                                isDataAvailable = false;
                                tvMsg.setVisibility(View.VISIBLE);
                                libNewArr.setVisibility(View.GONE);

                                // On an empty later page Previous stays visible so the user can
                                // step back; on an empty first page both buttons are hidden.
                                if (page == 0) {
                                    prev.setVisibility(View.GONE);
                                    next.setVisibility(View.GONE);
                                } else {
                                    prev.setVisibility(View.VISIBLE);
                                    next.setVisibility(View.GONE);
                                }
                            } else {
                                isDataAvailable = true;
                                next.setVisibility(View.GONE);

                                if (page == 0) {
                                    prev.setVisibility(View.GONE);

                                } else
                                    prev.setVisibility(View.VISIBLE);
                                // Next appears only for a full page: with TotalRecord "100", a
                                // reply of 100 rows shows Next and a reply of 37 rows leaves it
                                // hidden.
                                if (mStaffeventmodels.size() == Integer.parseInt(totalRecord))
                                    next.setVisibility(View.VISIBLE);

                                tvMsg.setVisibility(View.GONE);
                                libNewArr.setVisibility(View.VISIBLE);
                                libNewArr.setAdapter(adapte);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("exception", String.valueOf(e));
                            utilObj.hideProgressDialog();
                            tvMsg.setVisibility(View.VISIBLE);
                            libNewArr.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is hidden before the attachment check so it is dismissed even when
                // the fragment has gone.
                utilObj.hideProgressDialog();
                boolean isNetworkFound = error instanceof NoConnectionError;
                // A fragment that is no longer attached has no context for an alert or toast, so
                // nothing is shown.
                if (getActivity() == null)
                    return;
                // A NoConnectionError gets the shared internet alert, and every other Volley error
                // gets a generic toast.
                if (isNetworkFound)
                    utilObj.intenetAlert(getActivity());
                else
                    Toast.makeText(getActivity(), "Unable to load events", Toast.LENGTH_LONG).show();
            }
        }) {

            /* * Passing some request headers
            * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                // Returns no form fields; the request data travels only in the JSON produced by
                // getBody.
                HashMap<String, String> params = new HashMap<String, String>();
                Log.d("all param", params.toString());
                return params;
            }

            /*Passing request body*/
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Sends the JSON text as the raw POST body, encoded by String.getBytes() with the
                // platform default charset.
                String postParams = sharefriendJson.toString();
                byte[] postBu = postParams.getBytes();
                Log.d("TAG", "getBody: "+postBu);
                return postBu;
            }

        };


        // A zero initial timeout with Volley's default retry count and backoff multiplier; the
        // class request below uses the same policy.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(strRequest);
    }

    /**
     * Creates the queue on first use from the application context, so the queue does not hold the
     * activity; both requests in this fragment share it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        // Stops the queue's dispatcher threads so queued requests are not processed after the
        // fragment is destroyed; clearing the field lets getRequestQueue build a new one if a
        // request is made later.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
    /**
     * Builds and shows a full-screen popup for page size, class and date range; the choices write
     * straight into the shared fields, and only the Show button triggers a fetch.
     */
    private void showPopupFilter() {
        final View popupView;

        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.news_circular_filterpopup, null);

        final PopupWindow popupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        Typeface iconFont = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");

        TextView imgview = (TextView) popupView.findViewById(R.id.imageView1);
        imgview.setTypeface(iconFont);
        TextView imgview2 = (TextView) popupView.findViewById(R.id.imageView2);
        imgview2.setTypeface(iconFont);

        LinearLayout layone = popupView.findViewById(R.id.layone);
        LinearLayout laytwo = popupView.findViewById(R.id.laytwo);
        TextView tcfilterselect1 = (TextView) popupView.findViewById(R.id.tcfilterselect1);
        TextView tcfilterselect2 = (TextView) popupView.findViewById(R.id.tcfilterselect2);
        TextView tcfilterselect3 = (TextView) popupView.findViewById(R.id.tcfilterselect3);
        final Button btnSelct_class = (Button) popupView.findViewById(R.id.btnSelct_class);

        // Each of the three size options highlights itself, resets the other two and sets
        // TotalRecord at once, so the new size also applies to later Next or Previous taps even if
        // the popup closes without Show.
        tcfilterselect1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tcfilterselect1.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                tcfilterselect2.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect3.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect1.setTextColor(getResources().getColor(R.color.white));
                tcfilterselect2.setTextColor(getResources().getColor(R.color.black));
                tcfilterselect3.setTextColor(getResources().getColor(R.color.black));
                TotalRecord="50";
            }
        });

        tcfilterselect2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tcfilterselect1.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect2.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                tcfilterselect3.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect1.setTextColor(getResources().getColor(R.color.black));
                tcfilterselect2.setTextColor(getResources().getColor(R.color.white));
                tcfilterselect3.setTextColor(getResources().getColor(R.color.black));
                TotalRecord="100";
            }
        });

        tcfilterselect3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tcfilterselect1.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect2.setBackgroundResource(R.drawable.p_assignmentbackground);
                tcfilterselect3.setBackgroundResource(R.drawable.p_assignmentbackgroundd);
                tcfilterselect1.setTextColor(getResources().getColor(R.color.black));
                tcfilterselect2.setTextColor(getResources().getColor(R.color.black));
                tcfilterselect3.setTextColor(getResources().getColor(R.color.white));
                TotalRecord="200";
            }
        });


        // Hands over the live class lists, so the drop-down shows whatever CalltheClassData has
        // added by the time it is tapped.
        btnSelct_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupShowsec( ClassNameList, ClassIdList,btnSelct_class,view);
            }
        });


        TextView btnFeePopup = (TextView) popupView.findViewById(R.id.btnFeePopup);
        btnFeePopup.setTextColor(Color.WHITE);
        btnFeePopup.setTypeface(iconFont);
        // Closing keeps any size, class or date already chosen but does not fetch.
        btnFeePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // A background drawable, together with outside-touchable and focusable, lets outside taps
        // and Back dismiss the popup; the new 1x1 bitmap supplies one with no visible content.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        // These labels show selctionFromdate and selctionTodate, the range fatchEvent sends, in
        // dd-MM-yyyy form.
        String[] from = selctionFromdate.split("-"), to = selctionTodate.split("-");
        TextView btn = (TextView) popupView.findViewById(R.id.btshowHomeWOrk);
         tvStartDate = (TextView) popupView.findViewById(R.id.tvStartDate);
         tcLastDate = (TextView) popupView.findViewById(R.id.tcLastDate);
        tvStartDate.setText(from[2] + "-" + from[1] + "-" + from[0]);
        tcLastDate.setText(to[2] + "-" + to[1] + "-" + to[0]);

        layone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launched from the fragment so the result returns to this fragment's
                // onActivityResult with REQUEST_CODE, marking the start date.
                Intent intent = new Intent(getActivity(), CustomCalenderActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        laytwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same calendar, but REQUEST_CODESECOND marks the end date.
                Intent intent = new Intent(getActivity(), CustomCalenderActivity.class);
                startActivityForResult(intent, REQUEST_CODESECOND);
            }
        });


        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The labels are filled with the current range when the popup opens, so this
                // message appears only if something empties them afterwards.
                if (tcLastDate.getText().toString().trim().length() == 0 || tvStartDate.getText().toString().trim().length()==0) {
                    Toast.makeText(getActivity(), "Please select the dates", Toast.LENGTH_LONG).show();
                }else {
                    popupWindow.dismiss();
                    // Without a login token no request is sent and the session-expired alert
                    // appears instead; the popup is already dismissed either way.
                    if(Singlton.getInstance().logintoken!=null){
                        // A new filter starts again from the first page.
                        page = 0;
                        fatchEvent(page, ClassID, TotalRecord);}
                    else
                    {
                        ApplicationUtils.alertSessionExpire(getActivity());
                    }
                }
            }
        });

        // Anchored at the top with no offset; with MATCH_PARENT on both sides the popup covers the
        // screen.
        popupWindow.showAtLocation(popupView, Gravity.TOP, 0, 0);
    }

    /**
     * The calendar returns "data" as day-monthname-year, e.g. "07-Dec-2026". The label shows it as
     * dd-MM-yyyy and the range fatchEvent sends keeps it as yyyy-MM-dd. Any other result leaves the
     * dates unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, so the range changes only on an OK
        // result from one of the two calendar launches.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE || requestCode == REQUEST_CODESECOND)) {
            String[] datesplits = data.getStringExtra("data").split("-");
            // Only the first three letters of the month are passed, so "Dec" and "December" give
            // the same number; the month part must have at least three characters.
            String monthNo = utilObj.month(datesplits[1].substring(0, 3)) + "";
            // Padding keeps the stored bound in yyyy-MM-dd form: for day "7", if utilObj.month
            // gives 12, the label becomes "07-12-" plus the year and the selection becomes the
            // year followed by "-12-07".
            if (datesplits[0].length() == 1)
                datesplits[0] = "0" + datesplits[0];
            if (monthNo.length() == 1)
                monthNo = "0" + monthNo;
            if (requestCode == REQUEST_CODE) {
                tvStartDate.setText(datesplits[0] + "-" + monthNo + "-" + datesplits[2]);
                selctionFromdate = datesplits[2] + "-" + monthNo + "-" + datesplits[0];
            } else {
                tcLastDate.setText(datesplits[0] + "-" + monthNo + "-" + datesplits[2]);
                selctionTodate = datesplits[2] + "-" + monthNo + "-" + datesplits[0];
            }
        }
    }

    /**
     * Shows the class names in a drop-down under the class button. A tap stores the matching id in
     * ClassID and the name on the button; it does not fetch.
     */
    private void popupShowsec(ArrayList<String> classNameList, ArrayList<String> classIdList, Button btnSelct_class, View view) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getContext().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view1 = layoutInflater.inflate(R.layout.attendance_popup, null);

        // The width follows the class button and the height is fixed at 500 pixels; the final true
        // makes the popup focusable.
        classfilterpopup = new PopupWindow(view1, btnSelct_class.getWidth(), 500, true);
        classfilterpopup.setOutsideTouchable(true);
        classfilterpopup.setFocusable(true);
        classfilterpopup.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // From Android N the list is anchored below the button; older versions place it from the
        // top-right of the window with fixed offsets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            classfilterpopup.showAsDropDown(btnSelct_class);
        else {
            classfilterpopup.showAtLocation(view1, Gravity.TOP | Gravity.RIGHT, 30, 500);

        }
        ListView listView = (ListView) view1.findViewById(R.id.list_PopUp);

        // The adapter wraps classNameList itself, so it shows the list as it stands when the
        // drop-down opens.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.dropdown_item_text, classNameList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Alternates two row shades by index parity: rows 0, 2 and 4 get one colour and
                // rows 1, 3 and 5 the other.
                if (position % 2 == 1) {
                    // Set a background color for ListView regular row/item
                    view.setBackgroundColor(Color.parseColor("#eef2f1"));
                } else {
                    // Set the background color for alternate row/item
                    view.setBackgroundColor(Color.parseColor("#e6f4fd"));
                }

                return view;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One position indexes both lists, relying on CalltheClassData adding ids and
                // names in pairs.
                ClassID = classIdList.get(position);
                btnSelct_class.setText(classNameList.get(position));
                classfilterpopup.dismiss();

            }


        });

    }
    /**
     * Reloads ClassIdList and ClassNameList with a POST that has no body; it runs each time the
     * filter popup opens.
     */
    public void CalltheClassData() {
        // Cleared first so reopening the popup does not append a second copy of every class.
        ClassIdList.clear();
        ClassNameList.clear();
        Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetClassList");

        utilObj.showProgressDialog(getActivity(), "Loading Classes...");
        StringRequest strRequest = new StringRequest(Request.Method.POST,
                Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetClassList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            // A null or empty reply only hides the dialog and leaves both lists
                            // empty.
                            if (response != null && response.length() > 0) {
                                utilObj.hideProgressDialog();
                                JSONObject jsonObject = new JSONObject(response);
                                // Error and Result are read up front, so a reply missing either
                                // key throws and ends in the catch block even when ResponseCode is
                                // OK.
                                String responseCode = jsonObject.getString("ResponseCode");
                                String error = jsonObject.getString("Error");
                                String result = jsonObject.getString("Result");
                                // matches treats "OK" as a regular expression over the whole
                                // string, so unlike the check in fatchEvent this one is exact and
                                // case-sensitive.
                                if (responseCode.matches("OK")) {
                                    JSONArray classList = jsonObject.getJSONArray("Classes");
                                    if (classList != null && classList.length() > 0) {
                                        for (int i = 0; i < classList.length(); i++) {
                                            JSONObject classObj = classList.getJSONObject(i);

                                            ClassIdList.add(classList.getJSONObject(i).getString("DDLID"));
                                            ClassNameList.add(classList.getJSONObject(i).getString("DDLName"));

                                        }
                                    }

                                } else {
                                    // For any other code the server's Result text is shown in a
                                    // dialog whose OK button just closes it.
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(
                                            getActivity());
                                    dialog.setTitle("");
                                    dialog.setMessage(result);
                                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    dialog.show();
                                }
                            } else {
                                utilObj.hideProgressDialog();
                            }
                        } catch (Exception e) {
                            // Catches any exception from parsing, hides the dialog and, if the
                            // fragment is still attached, shows a toast.
                            utilObj.hideProgressDialog();
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), "Unable to load classes", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only hides the dialog; no message appears and the lists stay
                // empty.
                utilObj.hideProgressDialog();
                boolean isNetworkFound = error instanceof NoConnectionError;
            }
        }) {

            /* * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                return params;
            }

            /*Passing request body*/
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Returning null sends the POST with no body.
                return null;
            }

        };

        strRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(strRequest);

    }
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.assignmentbtnNext:
                // With no login token, paging shows the session-expired alert and leaves page
                // unchanged.
                if(Singlton.getInstance().logintoken!=null){
                    // Next is taken only after a non-empty page; page is raised before the fetch
                    // so the request and later Previous taps use the new number.
                    if (isDataAvailable == true) {
                        page = page + 1;
                        fatchEvent(page, ClassID, TotalRecord);
                    }
                }
                else{
                    ApplicationUtils.alertSessionExpire(getActivity());
                }
                break;

            case R.id.assignmentBtnPrev:
                if(Singlton.getInstance().logintoken!=null){
                    // At page 0 Previous does nothing; otherwise page is lowered first, and the
                    // fetch runs only when the network check returns 1, else the internet alert is
                    // shown.
                    if (page != 0) {

                    page = page - 1;
                    if (utilObj.checkingNetworkConncetion(getActivity()) == 1)
                        fatchEvent(page, ClassID, TotalRecord);
                    else
                        utilObj.intenetAlert(getActivity());
                }}
                else{
                    ApplicationUtils.alertSessionExpire(getActivity());
                }
                break;

            // Opens PrincipalMainPage as a fresh task.
            case R.id.btnHome:
                Intent intent = new Intent(getActivity(), PrincipalMainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // These flags clear the whole task, so PrincipalMainPage becomes the only activity
                // and Back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;




        }
    }
}
