/*
 * Shows a paged list of news items for the staff section, loaded by a JSON POST to the
 * jGetNewsCircular service and narrowed on screen by a search box. The fields page, ClassID,
 * TotalRecord, selctionFromdate and selctionTodate hold the current query, and CallthenewsMethod
 * turns them into the request body. Each response rebuilds the adapter and decides whether the
 * previous and next buttons are shown. A full-screen filter popup edits the query fields, takes
 * dates from a calendar screen through onActivityResult, and fills a class dropdown from a second
 * request. Both requests share one lazily made Volley queue that onDestroy stops.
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
import com.alledor.entab.principal_Module.principalAdapters.PrincipalNewsAdapter;
import com.alledor.entab.principal_Module.principalModels.NewsCirulerModel;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.ui.App;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.gson.Gson;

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

/**
 * One onClick serves the previous, next, home and back buttons and tells them apart by view id;
 * the done-search button is also given this listener at first.
 */
public class StaffNewsActivity extends Fragment implements  View.OnClickListener{

    /**
     * Set by each news response; the next-button handler only advances the page while this is
     * true.
     */
    boolean isDataAvailable = true;
    private int checkCalenderActivityCall = 0;
    private PopupWindow filterpopup;
    ArrayList<String> list_filter = new ArrayList<String>(5);
    ArrayList<String> list_filter_icons = new ArrayList<String>(5);
    DisplayMetrics dm;
    ArrayList<NewsCirulerModel>newscirulermodel;
    private RecyclerView listEvent;
    private ImageView tvMsg;
    private ProgressBar progressBar1;
    private UtilInterface utilObj;
    private TextView next, prev;
    Typeface typefacedd;
    SharedPreferences loginRetrieve;
    PrincipalNewsAdapter principalNewsAdapter;
    String selctionFromdate;
    String selctionTodate;
    /**
     * The two request codes let onActivityResult tell a start-date pick from an end-date pick,
     * since both open the same calendar screen.
     */
    int REQUEST_CODE = 1;
    int REQUEST_CODESECOND = 2;
    /**
     * Sent as ClassID in the request body; "0" is the value the filter popup resets to when it
     * opens.
     */
    String ClassID = "0";
    /**
     * Page size kept as a string because it goes straight into the JSON body; the filter offers
     * "50", "100" and "200", and it is parsed with Integer.parseInt only to decide whether the
     * next button is shown.
     */
    String TotalRecord = "100";
    private TextView tvStartDate;
    private TextView tcLastDate;
    private PopupWindow classfilterpopup;
    /**
     * Parallel lists filled by CalltheClassData: the name at index i in ClassNameList belongs to
     * the id at index i in ClassIdList.
     */
    public ArrayList<String> ClassNameList;
    public ArrayList<String> ClassIdList;
    EditText edittextsearch;
    TextView search_icon,icon,donesearch;
    RelativeLayout idTop,shortlay;
    /**
     * Created on first use by getRequestQueue and shared by the news and class requests.
     */
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView=inflater.inflate(R.layout.activity_newscircular_principal, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        newscirulermodel=new ArrayList<>();
        ClassNameList=new ArrayList<>();
        ClassIdList=new ArrayList<>();

        list_filter_icons.add("\uE0D3");
        list_filter_icons.add("\uE0C2");
        list_filter_icons.add("X");
        list_filter.add("Today");
        list_filter.add("7 Days");
        list_filter.add("Custom");
        // Formatting now as yyyy-MM-dd and parsing it back drops the time of day, so a call at
        // 15:40 gives midnight of the same day as the base for both ends of the range.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(cal.getTime());
        Date date = null;
        try {
            date = df.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calStart = Calendar.getInstance();
        calStart.setTime(date);
        // The default range runs from 30 days before today to 30 days after, so it spans 61
        // calendar days counting both ends.
        calStart.add(Calendar.DAY_OF_YEAR, -30);
        Date newDate = calStart.getTime();

        Calendar calend = Calendar.getInstance();
        calend.setTime(date);
        calend.add(Calendar.DAY_OF_YEAR, 30);
        Date lastDate = calend.getTime();
        Log.d("TAG", "newDate: " + newDate + "...." + lastDate);
        // Both ends are kept in yyyy-MM-dd form, the form sent as FromDate and ToDate and the form
        // toLabelDate expects.
        selctionFromdate = df.format(newDate);
        selctionTodate = df.format(lastDate);
        Log.d("TAG", "onCreateView: " + selctionFromdate + "..." + selctionTodate);
        // initialize must run before loadData because the response callbacks use views and the
        // typeface that initialize assigns.
        initialize(rootView);
        loadData();
        return rootView;
    }
    private void initialize(View rootView)
    {
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The "login" preferences are opened here; the shown code only keeps the handle.
        loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        progressBar1 =rootView.findViewById(R.id.progressBar1);
        typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        Typeface face= Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-4.ttf");
        Typeface face1= Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-2.ttf");
        edittextsearch=rootView.findViewById(R.id.edittextsearch);
        donesearch=rootView.findViewById(R.id.donesearch);
        donesearch.setTypeface(typefacedd);
        // The search row starts with the search icon showing and the done icon hidden; typing
        // swaps them and the done click swaps them back.
        donesearch.setVisibility(View.GONE);
        search_icon=rootView.findViewById(R.id.search_icon);
        search_icon.setVisibility(View.VISIBLE);
        search_icon.setTypeface(typefacedd);
        donesearch.setOnClickListener(this);
        shortlay= rootView.findViewById(R.id.shortlay);
        idTop =rootView.findViewById(R.id.idTop);
         TextView textviewTitle=  rootView.findViewById(R.id.tvWelcome);
         icon= rootView.findViewById(R.id.btnHome);
        icon.setTypeface(face);
        icon.setTextColor(Color.WHITE);
        icon.setOnClickListener(this);
      TextView  back= rootView.findViewById(R.id.btnback);
        RelativeLayout   bottomview=  rootView.findViewById(R.id.relBottom);
        bottomview.setBackgroundColor(Color.parseColor("#0aadb2"));
        back.setTypeface(face1);
        back.setTextColor(Color.WHITE);
        back.setOnClickListener(this);
        listEvent= rootView.findViewById(R.id.listNewArriawal);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        listEvent.setLayoutManager(layoutManager);
        tvMsg= rootView.findViewById(R.id.tvStatusMsg);
        textviewTitle.setText("News List");
        tvMsg.setVisibility(View.GONE);
        next= rootView.findViewById(R.id.assignmentbtnNext);
        prev=  rootView.findViewById(R.id.assignmentBtnPrev);
        prev.setTypeface(face1);
        prev.setTextColor(Color.WHITE);
        next.setTypeface(face1);
        next.setTextColor(Color.WHITE);
        next.setOnClickListener(this);
        prev.setOnClickListener(this);
        ImageView header=  rootView.findViewById(R.id.headerTextLogin11);
        header.setImageDrawable(getResources().getDrawable(R.drawable.logo222));

        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change swaps the icons and installs a fresh click listener on the
                // done icon, which replaces the fragment listener set earlier in initialize.
                search_icon.setVisibility(View.GONE);
                donesearch.setVisibility(View.VISIBLE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (principalNewsAdapter != null) {
                            // filter_empty is given a single space and runs only once the adapter
                            // exists, which is after the first successful news response.
                            principalNewsAdapter.filter_empty(" ");
                        }
                       edittextsearch.clearComposingText();
                       // Clearing the text fires onTextChanged again, which shows the done icon,
                       // and afterTextChanged, which filters with an empty string; the two
                       // visibility lines below run after that and so leave the search icon
                       // showing.
                       edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        tvMsg.setVisibility(View.GONE);
                        edittextsearch.invalidate();
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter filters on each edit; when nothing matches, the status image shows
                // in place of the empty list.
                final String search = edittextsearch.getText().toString();

                // the list may not be loaded yet
                if (principalNewsAdapter == null) {
                    return;
                }
                principalNewsAdapter.filter(search);
                if (principalNewsAdapter.getItemCount() == 0) {
                    tvMsg.setVisibility(View.VISIBLE);
                } else {
                    tvMsg.setVisibility(View.GONE);
                }
            }
        });

        // The row that opens the filter popup.
        shortlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening the filter requests the class list at the same time as it shows the
                // popup.
                // The class list arrives asynchronously, so the dropdown shows only the classes
                // received before it is opened.
                CalltheClassData();
                popupForFilter();
            }
        });

    }


    /**
     * A request goes out only when a login token exists and the network check returns 1; otherwise
     * the user sees the no-internet alert or the session-expired alert.
     */
    private void loadData() {
        if(Singlton.getInstance().logintoken!=null) {
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                CallthenewsMethod(page,ClassID,TotalRecord);
            } else {
                utilObj.intenetAlert(getActivity());
            }
        }else
            ApplicationUtils.alertSessionExpire(getActivity());
    }

    /**
     * Zero-based page number sent as PageNo; previous never takes it below 0 and the filter popup
     * resets it to 0.
     */
    private int page = 0;
    /**
     * The parameters shadow the fields of the same names; every caller passes the fields, so the
     * request reflects the current query state.
     */
    private void CallthenewsMethod(int page,String ClassID,String TotalRecord) {
        //UID,PageNo,SchoolID,ClassID,TotalRecord,FromDate,ToDate
        newscirulermodel.clear();
        // A failed put is only logged, and the request still goes out with whatever keys were
        // added before the failure.
        JSONObject NewsJson = new JSONObject();
        try {
            NewsJson.put("Acastart",  Singlton.getInstance().AcaStart);
            NewsJson.put("SchoolID",Singlton.getInstance(). SchoolId);
            NewsJson.put("UID", Singlton.getInstance().UID);
            NewsJson.put("PageNo",page);
            NewsJson.put("ClassID",ClassID);
            NewsJson.put("TotalRecord",TotalRecord);
            NewsJson.put("FromDate",selctionFromdate);
            NewsJson.put("ToDate",selctionTodate);
            Log.d("TAG", "NewsJson: " + NewsJson);
            Log.d("URL", Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetNewsCircular");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every path through the response and error listeners below hides this dialog again,
        // including a blank response and a parse failure.
        utilObj.showProgressDialog(getActivity(), "Loading...");
        StringRequest sr = new StringRequest(Request.Method.POST, Singlton.getInstance(). BaseUrl + "restserviceimpl.svc/jGetNewsCircular", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                try {
                    if (response != null && response.length() > 0) {
                        utilObj.hideProgressDialog();
                        JSONObject jro = new JSONObject(response);
                        // getString and getJSONArray throw JSONException when a key is missing,
                        // which lands in the catch below and shows the load-failure toast.
                        String ResponseCode = jro.getString("ResponseCode");
                        String Error = jro.getString("Error");
                        String Result = jro.getString("Result");
                        // matches treats "OK" as a regular expression over the whole string, so
                        // only a code of exactly OK takes the success path.
                        if (ResponseCode.matches("OK")) {
                            JSONArray Job = jro.getJSONArray("NewsCircular");
                            if (Job != null && Job.length() > 0) {
                                JSONObject updateinfoObj;
                                for (int i = 0; i < Job.length(); i++) {
                                    updateinfoObj = Job.getJSONObject(i);
                                    Gson gson = new Gson();
                                    // Gson maps each array element onto a NewsCirulerModel, and
                                    // the result is appended in server order.
                                    NewsCirulerModel  details=  gson.fromJson(Job.getJSONObject(i).toString(),NewsCirulerModel.class);
                                    newscirulermodel.add(details);
                                }
                            }
                             // A new adapter is built on each response, so a search typed earlier
                             // is not applied to the fresh list until the text changes again.
                             principalNewsAdapter=new PrincipalNewsAdapter(getActivity(),typefacedd,newscirulermodel);

                            if (newscirulermodel.size() == 0 || newscirulermodel.get(0).equals("Invalid Request")||newscirulermodel.get(0).equals("No Record Found")) {
                                isDataAvailable = false;
                                tvMsg.setVisibility(View.VISIBLE);
                                listEvent.setVisibility(View.GONE);
                                // On an empty page beyond the first, previous stays visible so the
                                // user can step back to pages that had items; next is hidden
                                // either way.
                                if(page==0){
                                    prev.setVisibility(View.GONE);
                                    next.setVisibility(View.GONE);
                                }else{
                                    prev.setVisibility(View.VISIBLE);
                                    next.setVisibility(View.GONE);
                                }
                            } else {
                                isDataAvailable = true;
                                // Next is hidden first and shown again only for a full page, so a
                                // short page leaves it hidden.
                                next.setVisibility(View.GONE);
                                if(page==0){
                                    prev.setVisibility(View.GONE);
                                }else{
                                    prev.setVisibility(View.VISIBLE);
                                }
                                // The next button appears only when as many items come back as
                                // TotalRecord asked for, so a full page is taken to mean more may
                                // follow. Any other count hides it.
                                if(newscirulermodel.size() == Integer.parseInt(TotalRecord)){
                                    next.setVisibility(View.VISIBLE);
                                }
                                tvMsg.setVisibility(View.GONE);
                                listEvent.setVisibility(View.VISIBLE);
                                listEvent.setAdapter(principalNewsAdapter);
                            }
                        }
                        else
                        {
                            // Any code other than OK shows the server's Result text in a dialog
                            // whose OK button does nothing but close it.
                            AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
                            alertBox.setTitle("");
                            alertBox.setMessage(Result);
                            alertBox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                            });
                            alertBox.show();
                        }
                    } else
                        utilObj.hideProgressDialog();
                } catch (Exception e) {
                    utilObj.hideProgressDialog();
                    e.printStackTrace();
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to load news", Toast.LENGTH_LONG).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                // getActivity returns null once the fragment is detached, so no alert or toast is
                // attempted then.
                if (getActivity() == null)
                    return;
                if (error instanceof NoConnectionError)
                    utilObj.intenetAlert(getActivity());
                else
                    Toast.makeText(getActivity(), "Unable to load news", Toast.LENGTH_LONG).show();
            }
        }) {
            // Headers and form params are both empty; the data travels only in the body below.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // String.getBytes uses the platform default charset to encode the JSON.
                byte[] body = NewsJson.toString().getBytes();
                Log.d("TAG", "getBody: " + body);
                return body;
            }
        };
        // The arguments are an initial timeout of 0 ms, at most one retry and a backoff multiplier
        // of 1.0.
        sr.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        RequestQueue rq = getRequestQueue();
        rq.add(sr);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.assignmentBtnPrev:
                if(Singlton.getInstance().logintoken!=null) {
                    // The page only moves back from above 0, so it never goes negative and a tap
                    // on page 0 does nothing.
                    if (page != 0) {
                        page = page - 1;
                        if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                            CallthenewsMethod(page, ClassID, TotalRecord);
                        } else {
                            utilObj.intenetAlert(getActivity());
                        }

                    }
                }else
                    ApplicationUtils.alertSessionExpire(getActivity());
                break;

            case R.id.assignmentbtnNext:
                if(Singlton.getInstance().logintoken!=null) {
                    // Next moves forward only while the last response had items, and it keeps the
                    // current class and page size.
                    if (isDataAvailable == true) {
                        page = page + 1;
                        if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                            CallthenewsMethod(page, ClassID, TotalRecord);
                        } else {
                            utilObj.intenetAlert(getActivity());
                        }
                    }
                }else
                    ApplicationUtils.alertSessionExpire(getActivity());
                break;


            case R.id.btnHome:
                Intent intent=new Intent(getActivity(),PrincipalMainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // These flags clear the existing task before PrincipalMainPage starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                App.close_TempReferece();

                break;

            case R.id.btnback:
                // Back only calls App.close_TempReferece and does not start any screen.
                App.close_TempReferece();
                break;
            default:
                break;

        }

    }
    private void popupForFilter() {
        // The current query is saved so that closing the popup without Show can put it back in
        // onDismiss.
        final String prevClassID = ClassID;
        final String prevTotalRecord = TotalRecord;
        final int prevPage = page;
        final String prevFromdate = selctionFromdate;
        final String prevTodate = selctionTodate;
        // A one-element array holds the applied flag because the anonymous listeners can only
        // capture effectively final locals and still need to change it.
        final boolean[] applied = {false};
        // Opening the filter resets the class, the record count and the page to their defaults.
        // Closing it without Show puts the earlier values back.
        ClassID = "0";
        TotalRecord = "100";
        page = 0;
        final LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.news_circular_filterpopup, null);
         // The popup fills the screen and is inflated with no parent, so layout params in its root
         // view are not applied.
         PopupWindow ppWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Typeface typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        TextView tcfiltervalue1 =  (TextView) popupView.findViewById(R.id.imageView1);
        tcfiltervalue1.setTypeface(typefacedd);
        TextView tcfiltervalue2 =  (TextView) popupView.findViewById(R.id.imageView2);
        tcfiltervalue2.setTypeface(typefacedd);
        LinearLayout layone=(LinearLayout)popupView.findViewById(R.id.layone);
        LinearLayout laytwo =popupView.findViewById(R.id.laytwo);
        TextView tcfilterselect1 = (TextView) popupView.findViewById(R.id.tcfilterselect1);
        TextView tcfilterselect2 = (TextView) popupView.findViewById(R.id.tcfilterselect2);
        TextView tcfilterselect3 = (TextView) popupView.findViewById(R.id.tcfilterselect3);
        Button btnSelct_class = (Button)popupView.findViewById(R.id.btnSelct_class);
        // The three page-size chips mark themselves selected with the darker background and white
        // text, reset the other two, and set TotalRecord to 50, 100 or 200.
        tcfilterselect1.setOnClickListener(new View.OnClickListener() {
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
        tcfilterselect2.setOnClickListener(new View.OnClickListener() {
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
        tcfilterselect3.setOnClickListener(new View.OnClickListener() {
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

        // The class dropdown reads the lists that CalltheClassData is filling, so its contents
        // depend on how much of that response has arrived.
        btnSelct_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowsec(ClassNameList,ClassIdList,btnSelct_class,v);
            }
        });

        TextView hding_hide=(TextView)popupView.findViewById(R.id.btnFeePopup);
        hding_hide.setTextColor(Color.WHITE);
        hding_hide.setTypeface(typefacedd);
        // This close control dismisses without setting the applied flag, so onDismiss restores the
        // saved query.
        hding_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ppWindow.dismiss();

            }
        });

        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it, and that path also restores the saved query.
        ppWindow.setOutsideTouchable(true);
        ppWindow.setFocusable(true);
        ppWindow.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // onDismiss runs on every dismissal; only the Show button sets applied first, so only that
        // path keeps the edited values, calendar dates included.
        ppWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!applied[0]) {
                    ClassID = prevClassID;
                    TotalRecord = prevTotalRecord;
                    page = prevPage;
                    selctionFromdate = prevFromdate;
                    selctionTodate = prevTodate;
                }
            }
        });
        TextView showButton = (TextView) popupView.findViewById(R.id.btshowHomeWOrk);
        tvStartDate = (TextView) popupView.findViewById(R.id.tvStartDate);
        // The labels start at the current from and to values in dd-MM-yyyy form, and a calendar
        // result replaces them.
        tvStartDate.setText(toLabelDate(selctionFromdate));
        tcLastDate = (TextView) popupView.findViewById(R.id.tcLastDate);
        tcLastDate.setText(toLabelDate(selctionTodate));
        // The first date row picks the start date and the second the end date, each through its
        // own request code.
        layone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iy = new Intent(getActivity(), CustomCalenderActivity.class);
                startActivityForResult(iy, REQUEST_CODE);
            }
        });
        laytwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iy = new Intent(getActivity(), CustomCalenderActivity.class);
                startActivityForResult(iy, REQUEST_CODESECOND);
            }
        });
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both labels are filled when the popup opens, so this check only fails if a label
                // has been emptied.
                if ((tcLastDate.getText().toString().trim()).length() == 0 || (tvStartDate.getText().toString().trim()).length() == 0) {
                    Toast.makeText(getActivity(), "Please select the dates", Toast.LENGTH_LONG).show();
                } else {
                    // The flag is set before dismiss because dismiss runs onDismiss at once, and
                    // without the flag that would restore the old query.
                    applied[0] = true;
                    ppWindow.dismiss();
                    if(Singlton.getInstance().logintoken!=null) {
                     // The popup reset page to 0 when it opened, so a filtered search always
                     // starts at the first page.
                     CallthenewsMethod(page, ClassID, TotalRecord);
                    }else
                        ApplicationUtils.alertSessionExpire(getActivity());
                }
            }
        });
        ppWindow.showAtLocation(popupView, Gravity.TOP, 0, 0);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The calendar reply is the dd-MonthName-yyyy string in the "data" extra, and it is acted
        // on only when the result is RESULT_OK.
        checkCalenderActivityCall = 0;
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The parts are day, month name and year; the first three letters of the month
                // name go to utilObj.month for a number.
                String[] dateSelect = data.getStringExtra("data").split("-");
                String newMonth = "" + (utilObj.month(dateSelect[1].substring(0, 3)));
                // Single-digit day and month get a leading zero, so with day "5" and month 3 the
                // label reads 05-03-yyyy and the field becomes yyyy-03-05.
                if (dateSelect[0].length() == 1) {
                    dateSelect[0] = "0" + dateSelect[0];
                }
                if (newMonth.length() == 1) {
                    newMonth = "0" + newMonth;
                }
                tvStartDate.setText(dateSelect[0] + "-" + newMonth + "-" + dateSelect[2]);
                selctionFromdate = "" + dateSelect[2] + "-" + newMonth + "-" + dateSelect[0] + "";

            }

        }  else if (requestCode == REQUEST_CODESECOND) {
            if (resultCode == Activity.RESULT_OK) {
                String[] dateSelect = data.getStringExtra("data").split("-");
                String newMonth = "" + (utilObj.month(dateSelect[1].substring(0, 3)));
                if (dateSelect[0].length() == 1) {
                    dateSelect[0] = "0" + dateSelect[0];
                }
                if (newMonth.length() == 1) {
                    newMonth = "0" + newMonth;
                }
                // Same conversion as the start date, written to the end-date label and to
                // selctionTodate.
                tcLastDate.setText(dateSelect[0] + "-" + newMonth + "-" + dateSelect[2]);
                selctionTodate="" + dateSelect[2] + "-" + newMonth + "-" + dateSelect[0] + "";
            }
        }
    }

    private void CalltheClassData() {
        // Both lists are emptied before the request so the dropdown never mixes old and new
        // classes; the loop below appends to both at the same index.
        ClassIdList.clear();
        ClassNameList.clear();
        Log.d("URL",Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JGetClassList");
        utilObj.showProgressDialog(getActivity(), "Loading Classes...");
        StringRequest sr = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JGetClassList", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);

                try {
                    if (response != null && response.length() > 0) {
                        utilObj.hideProgressDialog();
                        JSONObject jro = new JSONObject(response);
                        String ResponseCode = jro.getString("ResponseCode");
                        String Error = jro.getString("Error");
                        String Result = jro.getString("Result");

                        if (ResponseCode.matches("OK")) {
                            // Each class object supplies DDLID for the id list and DDLName for the
                            // display list.
                            JSONArray dataArray = jro.getJSONArray("Classes");
                            if (dataArray != null && dataArray.length() > 0) {
                                for(int i=0; i<dataArray.length(); i++){
                                    JSONObject jsonObject = dataArray.getJSONObject(i);
                                    ClassIdList.add(dataArray.getJSONObject(i).getString("DDLID"));
                                    ClassNameList.add(dataArray.getJSONObject(i).getString("DDLName"));
                                }

                            }
                        }
                        else
                        {
                            // A non-OK code shows the server's Result text in a dialog that only
                            // closes.
                            utilObj.hideProgressDialog();
                            AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
                            alertBox.setTitle("");
                            alertBox.setMessage(Result);
                            alertBox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                }
                            });
                            alertBox.show();
                        }
                    } else
                        utilObj.hideProgressDialog();
                } catch (Exception e) {
                    utilObj.hideProgressDialog();
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Unable to load classes", Toast.LENGTH_LONG).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // A network or server failure only hides the progress dialog, so the dropdown stays
            // empty without any message.
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            // Returning null sends this POST with no body, unlike the news request.
            @Override
            public byte[] getBody() throws AuthFailureError {


                return null;
            }
        };

        // Same retry settings as the news request: 0 ms initial timeout, one retry, multiplier
        // 1.0.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1,
                1.0f));
        RequestQueue rq =getRequestQueue();
        rq.add(sr);
    }

    /**
     * The parameters shadow the fields but receive those same lists, so a pick maps back to the
     * right id by index.
     */
    private void popupShowsec(final ArrayList<String> ClassNameList, ArrayList<String> ClassIdList,
                              Button btnSelct_class, View v) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.attendance_popup, null);
        // The dropdown is as wide as the class button and 500 px tall, and it takes focus so it
        // can be dismissed like the filter popup.
        classfilterpopup = new PopupWindow(
                customView,
                btnSelct_class.getWidth(),
                500,
                true

        );
        classfilterpopup.setOutsideTouchable(true);
        classfilterpopup.setFocusable(true);
        classfilterpopup.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // From API 24 the list drops down under the button; older versions place it at a fixed
        // offset from the top right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            classfilterpopup.showAsDropDown(btnSelct_class);
        } else {
            classfilterpopup.showAtLocation(customView, Gravity.TOP | Gravity.RIGHT, 30, 500);
        }
        ListView list_PopUp = (ListView) customView.findViewById(R.id.list_PopUp);

        final ArrayAdapter<String> newclass = new ArrayAdapter<String>(getActivity(), R.layout.dropdown_item_text, ClassNameList) {

            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final View view = super.getView(position, convertView, parent);
                // Odd positions get the tinted background and even positions white, so rows
                // alternate starting with white at position 0.
                if (position % 2 == 1) {
                    view.setBackgroundColor(Color.parseColor("#c5eded"));
                } else {
                    view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                return view;

            }
        };
        list_PopUp.setAdapter(newclass);
        list_PopUp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only ClassID and the button text change here; the choice takes effect when Show
                // is pressed and is undone if the popup closes another way.
                ClassID  = ClassIdList.get(i);
                btnSelct_class.setText(ClassNameList.get(i));
                classfilterpopup.dismiss();

            }
        });
    }

    /**
     * Reverses the three dash-separated parts, turning yyyy-MM-dd into dd-MM-yyyy; the input must
     * have at least three parts or indexing fails.
     */
    private String toLabelDate(String value) {
        String[] parts = value.split("-");
        return parts[2] + "-" + parts[1] + "-" + parts[0];
    }

    /**
     * Built once from the application context and reused, so both requests go through one queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers, and clearing the field lets a later
        // getRequestQueue call build a new one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        // Dropping the adapter shuts down its speech engine.
        if (listEvent != null)
            listEvent.setAdapter(null);
        super.onDestroy();
    }

}
