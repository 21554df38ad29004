/*
 * Lists analysis report titles as numbered rows with alternating shades, and turns a tap on a row
 * into a PDF report download. A row whose bean has a non-empty type string opens a full-screen
 * filter popup that shows date and class inputs according to markers in that string, and also
 * fetches the class list; otherwise the report is requested at once with empty dates. The popup's
 * date pickers and class dropdown write into adapter fields (ffDate, llDate, ClassID), and its
 * submit button passes them to callanalysisReport. Both server calls are Volley POSTs on one
 * static queue, and a successful report response hands the returned path to the DownloadFile
 * service.
 */
package com.alledor.entab.principal_Module.principalAdapters;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.AnaliysisReportbean;
import com.alledor.entab.principal_Module.principalActivities.PrincipalAchievements;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Filter state lives in adapter-wide fields rather than per row, so a class picked for one report
 * stays selected for the next report until another is chosen.
 */
public class AnalysisreportDetailAdapter extends RecyclerView.Adapter<AnalysisreportDetailAdapter.MyViewHolder> {

    private UtilInterface utilObj;
    JSONObject jsonObject;

    private List<AnaliysisReportbean> captionList;
    private Context context;
    PrincipalAchievements achievements;
    Activity activity;
    /**
     * One-based row number text shared by all rows; onBindViewHolder rewrites it just before each
     * use.
     */
    String Squence;
    private TextView tvStartDate, tcLastDate;
    private PopupWindow filterpopup, classfilterpopup;
    private String llDate, ffDate;
    private int mDay;
    private int mMonth;
    private int mYear;
    private int checkCalenderActivityCall = 0;
    int REQUEST_CODE = 1;
    int REQUEST_CODESECOND = 2;
    public ArrayList<String> ClassIdList;
    public ArrayList<String> ClassNameList;
    String ClassID, fromDate, toDate,classFilter,reportName;
    /**
     * Static, so every adapter instance in the process shares one Volley queue; getRequestQueue
     * creates it lazily on first use.
     */
    private static RequestQueue requestQueue;

    /**
     * Stores the caller's list itself rather than a copy. The util service taken from
     * InstanceFactory supplies the progress dialog that both requests show and hide.
     */
    public AnalysisreportDetailAdapter(Context context, List<AnaliysisReportbean> captionList) {
        this.captionList = captionList;
        this.context = context;
        ClassID = "0";
        fromDate = "";
        toDate = "";
        classFilter ="";
        reportName="";
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        ClassNameList = new ArrayList<String>();
        ClassIdList = new ArrayList<String>();
    }

    @Override
    public AnalysisreportDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_analysisreport_details, parent, false);
        return new AnalysisreportDetailAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AnalysisreportDetailAdapter.MyViewHolder holder, final int pos) {
        // Turns the zero-based position into the number shown before the title, e.g. position 0
        // shows "1.  " followed by the description.
        if (captionList.size() > 0) {
            int position1 = pos + 1;
            Squence = String .valueOf(position1);
        }
        // Odd positions get the first shade and even positions the second, so neighbouring rows
        // always differ.
        if (pos % 2 == 1) {
            holder.container_list_content.setBackgroundColor(Color.parseColor("#eef2f1"));
        } else {
            holder.container_list_content.setBackgroundColor(Color.parseColor("#e6f4fd"));
        }
        holder.subtile.setText( Squence +".  "+captionList.get(pos).getmGroupDescription());

        holder.viewreport_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean's type string doubles as the filter spec: the same string is copied
                // into all three filter fields, and showPopupFilter searches it for markers. For
                // "FromDate,ToDate" both date rows show and the class row stays hidden, because
                // "class" is matched case-sensitively. A null or empty string sends the report
                // straight away.
                if (captionList.get(pos).getTypeName() != null && captionList.get(pos).getTypeName().length() > 0) {

                    fromDate = captionList.get(pos).getTypeName();
                    toDate = captionList.get(pos).getTypeName();
                    classFilter = captionList.get(pos).getTypeName();
                } else {
                    fromDate = "";
                    toDate = "";
                    classFilter = "";
                }
                reportName = captionList.get(pos).getmGroupDescription();
                // Because all three fields hold the same string, this branch and the class fetch
                // inside it both run whenever the type string is non-empty.
                if (fromDate.length() > 0 || toDate.length() > 0) {
                    showPopupFilter(fromDate, toDate,classFilter);

                    if (classFilter. length() >0){
                        CalltheClassData();
                    }
                } else {
                    // Direct path: empty dates plus the current ClassID, which is "0" unless a
                    // class was chosen in an earlier popup.
                    callanalysisReport(  reportName,  fromDate,  toDate,  ClassID);
                }
            }
        });
        // Adds the underline flag to the existing paint flags so the label looks like a link
        // without losing its other flags.
        holder.viewbtn.setPaintFlags(holder.viewbtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


    }

    @Override
    public int getItemCount() {
        return captionList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView subtile;
        private TextView viewbtn;
        private LinearLayout container_list_content;
        RelativeLayout viewreport_layout;



        public MyViewHolder(View view) {
            super(view);
            subtile = (TextView) view.findViewById(R.id.subDetails);
            viewbtn = (TextView) view.findViewById(R.id.view_tv);
            viewreport_layout =(RelativeLayout)view.findViewById(R.id.view_report);
            container_list_content = (LinearLayout) view.findViewById(R.id.container_content);

        }
    }

    /**
     * The id is simply the position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for a row at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Fetches the class dropdown data asynchronously. The lists are cleared first so repeated taps
     * do not append duplicates, which also means the dropdown shows an empty list until the
     * response fills them.
     */
    public void CalltheClassData() {

        ClassIdList.clear();
        ClassNameList.clear();

        String Url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetClassList";
        Log.d("URL", Url);
        utilObj.showProgressDialog(context, "Loading Classes...");
        StringRequest sr = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);
                try {
                    // An empty body only closes the progress dialog.
                    if (response != null && response.length() > 0) {
                        utilObj.hideProgressDialog();
                        JSONObject reader = new JSONObject(response);

                        // Get Statuscode
                        String sta = reader.getString("ResponseCode");
                        // Get status message
                        reader.getString("Error");
                        // A missing ResponseCode, Error or Result key throws JSONException, and
                        // the catch below answers that by closing the dialog with no message.
                        // Error is read only for that check.
                        String message = reader.getString("Result");
                        // matches is a whole-string regex test, so only exactly "OK" counts as
                        // success.
                        if (sta.matches("OK")) {
                            // Get Classes from json
                            JSONArray arr = reader.getJSONArray("Classes");
                            if (arr != null && arr.length() > 0) {
                                // IDs and names are appended in the same order, so
                                // ClassIdList.get(i) pairs with ClassNameList.get(i); popupShowsec
                                // relies on this when a row is picked.
                                for (int i = 0; i < arr.length(); i++) {
                                    arr.getJSONObject(i);
                                    ClassIdList.add(arr.getJSONObject(i).getString("DDLID"));
                                    ClassNameList.add(arr.getJSONObject(i).getString("DDLName"));
                                }//for end
                            }//inner if end
                        }//if end
                        else {
                            // Shows the server's Result text; the OK button only dismisses the
                            // alert.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setTitle("");
                            alertDialogBuilder.setMessage(message);
                            alertDialogBuilder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    });
                            alertDialogBuilder.show();
                        }
                    } else {
                        utilObj.hideProgressDialog();
                    }
                } catch (Exception e) {
                    utilObj.hideProgressDialog();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error only closes the dialog; the no-connection case has no extra
                // handling.
                utilObj.hideProgressDialog();
                if (error instanceof NoConnectionError) {
                }
            }
        }) {


            // Headers and params are empty and getBody returns null, so this POST goes out with no
            // payload.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();

                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postParam = new HashMap<>();


                return postParam;
            }


            @Override
            public byte[] getBody() throws AuthFailureError {


                try {
                    return null;
                } catch (Exception uee) {
                    return null;
                }
            }


        };
        // Initial timeout of zero ms, one retry and a backoff multiplier of 1.
        sr.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
        // One request queue is shared by every call instead of creating a new one.
        RequestQueue rq = getRequestQueue();
        rq.add(sr);
    }

    /**
     * Built from the application context so the static queue keeps no reference to the activity
     * passed in as context.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }


    //show 2  popup
    private void popupShowsec(final ArrayList<String> ClassNameList, final ArrayList<String> ClassIdList, final Button btnSelct_class, View v) {
        // Shows the class dropdown anchored to the select button and fills it from the name list;
        // the ID list is read only when a row is tapped.
        LayoutInflater layoutInflater
                = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.attendance_popup, null);
        // Width matches the button, height is a fixed 500 px, and the true flag makes the window
        // focusable.
        classfilterpopup = new PopupWindow(
                popupView, btnSelct_class.getWidth(), 500, true);
        classfilterpopup.setOutsideTouchable(true);
        classfilterpopup.setFocusable(true);
        // A background drawable is set so that touches outside dismiss the popup; PopupWindow on
        // older platforms ignores outside touches without one.
        classfilterpopup.setBackgroundDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        // From Android N on it drops down under the button; earlier releases place it at the top
        // with offsets of 30 and 500.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            classfilterpopup.showAsDropDown(btnSelct_class);
        } else {
            classfilterpopup.showAtLocation(btnSelct_class, Gravity.TOP | Gravity.FILL_HORIZONTAL, 30, 500);
        }
        ListView list_PopUp = (ListView) popupView.findViewById(R.id.list_PopUp);
        // Reuses the default row view and only recolours it, with the same odd/even shading as the
        // report list.
        ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.dropdown_item_text, ClassNameList) {
            public View getView(int position, View convertView, ViewGroup parent) {
                // Alternate the row background colours
                View view = super.getView(position, convertView, parent);
                if (position % 2 == 1) {
                    view.setBackgroundColor(Color.parseColor("#eef2f1"));
                } else {
                    view.setBackgroundColor(Color.parseColor("#e6f4fd"));
                }
                return view;
            }
        };
        list_PopUp.setAdapter(arrayAdapter);
        list_PopUp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen ID goes into the adapter-wide ClassID that the filter's submit button
                // sends; the button text shows the matching name.
                ClassID = ClassIdList.get(position);
                btnSelct_class.setText(ClassNameList.get(position));

                classfilterpopup.dismiss();
            }
        });

    }

    /**
     * Builds the full-screen filter popup. It only ever makes the date and class rows visible, and
     * their starting visibility comes from the layout. Each call creates a new window and resets
     * both dates to today.
     */
    private void showPopupFilter(String fromDate, String toDate,String classFilter) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.analysis_filterpopup, null);
        final PopupWindow ppWindow = new PopupWindow(layout, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        // An icon font from the assets folder is applied to the two calendar triggers and to the
        // close button.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "untitled-font-6.ttf");
        TextView imageView1 = (TextView) layout.findViewById(R.id.imageView1);
        imageView1.setTypeface(font);

        TextView audit_icons = (TextView) layout.findViewById(R.id.imageView2);
        audit_icons.setTypeface(font);

        // Opens the dropdown with the shared lists, so it shows whatever CalltheClassData has
        // filled in by the time of the tap.
        final Button btnSelct_class = (Button) layout.findViewById(R.id.btnSelct_class);
        btnSelct_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupShowsec(ClassNameList, ClassIdList, btnSelct_class, v);
            }
        });


        TextView btnPopupFee = (TextView) layout.findViewById(R.id.btnFeePopup);
        btnPopupFee.setTextColor(Color.WHITE);
        btnPopupFee.setTypeface(font);


        // Closing only dismisses the popup; no request is sent.
        btnPopupFee.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ppWindow.dismiss();
            }
        });
        // Same outside-touch setup as the class dropdown.
        ppWindow.setOutsideTouchable(true);
        ppWindow.setFocusable(true);
        ppWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // Both date fields start by showing today as zero-padded dd-MM-yyyy text, while the values
        // actually sent start as today in year-month-day form.
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        String fDate = sdf.format(new Date());


        final LinearLayout selectfdate_layout = (LinearLayout) layout.findViewById(R.id.layoutFirstdate);
        final LinearLayout fromdate_layout = (LinearLayout) layout.findViewById(R.id.fromdate_layout);
        final LinearLayout todate_layout = (LinearLayout) layout.findViewById(R.id.todate_layout);
        final LinearLayout cLass_layout = (LinearLayout) layout.findViewById(R.id.cLass_layout);

        // Markers are matched with contains and are case-sensitive, so one type string can switch
        // on several rows at once.
        if (fromDate.contains("FromDate")) {

            fromdate_layout.setVisibility(View.VISIBLE);
        }
        if (toDate.contains("ToDate")) {

            todate_layout.setVisibility(View.VISIBLE);
        }
        if (classFilter.contains("class")) {
            cLass_layout.setVisibility(View.VISIBLE);

        }


        TextView showHomeWork = (TextView) layout.findViewById(R.id.btshowHomeWOrk);
        tvStartDate = (TextView) layout.findViewById(R.id.tvStartDate);
        tcLastDate = (TextView) layout.findViewById(R.id.tcLastDate);

        tvStartDate.setText(fDate);
        tcLastDate.setText(fDate);
        final Calendar today = Calendar.getInstance();
        // ffDate and llDate, not the field texts, are what the request sends. Calendar.MONTH is
        // zero-based, hence the +1, so the fifth day of the third month gives year-3-5 with no
        // zero padding.
        ffDate = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
        llDate = ffDate;
        // The picker opens at today on every tap, not at the date chosen earlier, and cancelling
        // it leaves ffDate unchanged.
        imageView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox

                                tvStartDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                // The displayed text is day-first while ffDate is year-first;
                                // neither is zero-padded, unlike the initial dd-MM-yyyy text.
                                ffDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                Log.e("first_date", dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });
        // Works the same way as the start-date picker but writes tcLastDate and llDate.
        audit_icons.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                // Launch Date Picker Dialog

                DatePickerDialog dpd = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox
                                tcLastDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                llDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();
            }
        });

        showHomeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the emptiness of the displayed texts is checked; the request itself uses
                // ffDate and llDate.
                if (tcLastDate.getText().toString().trim().length() == 0 ||
                        tvStartDate.getText().toString().trim().length() == 0
                        ) {

                    Toast.makeText(context, "Please select the dates", Toast.LENGTH_LONG).show();
                } else {
                    // The popup closes before the session check, so a missing login token shows
                    // the session-expired alert with no popup left open.
                    ppWindow.dismiss();
                    if (Singlton.getInstance().logintoken != null) {
                        // ClassID is whatever the dropdown last set, or "0" if no class was ever
                        // picked.
                        callanalysisReport(reportName,ffDate,llDate,ClassID);
                    } else {
                        ApplicationUtils.alertSessionExpire(context);
                    }

                }
            }
        });

        // Anchored at the top; with MATCH_PARENT sizes the popup covers the screen.
        ppWindow.showAtLocation(layout, Gravity.TOP, 0, 0);
    }

    /**
     * Posts the report request as a JSON body. On success, the server returns a relative PDF path
     * that is downloaded from BaseUrl plus that path. Every outcome closes the progress dialog.
     */
    private void callanalysisReport(final String rPortname,String fromdate, final String todate, String ClassId) {
        JSONObject AllDataJson = null;
        Log.d("we here","here");
        AllDataJson = new JSONObject();
        try {

            // Key names and their case are what the server reads: fromDate is lower camel case
            // while ToDate is capitalised.
            AllDataJson.put("ReportName", rPortname);
            AllDataJson.put("UID", Singlton.getInstance().UID);
            AllDataJson.put("ClassID",ClassId);
            AllDataJson.put("Acastart", Singlton.getInstance().AcaStart);
            AllDataJson.put("fromDate", fromdate);
            AllDataJson.put("ToDate", todate);

            AllDataJson.put("SchoolID", Singlton.getInstance().SchoolId);

            Log.d("TAG", "AllJson: " + AllDataJson+"..."+ Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetAnalysisReportPdf");
        } catch (Exception e) {

        }

        // Final copy so that the anonymous request's getBody can read it.
        final JSONObject finalAllDataJson = AllDataJson;
        utilObj.showProgressDialog(context, "Loading ...");
        StringRequest sr = new StringRequest(Request.Method.POST, Singlton.getInstance().BaseUrl + "restserviceimpl.svc/GetAnalysisReportPdf", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("VOLLEY", response);

                try {

                    if (response != null && response.length() > 0) {
                        utilObj.hideProgressDialog();
                        JSONObject reader = new JSONObject(response);

                        // Get Statuscode
                        String sta = reader.getString("ResponseCode");


                        // Get status message
                        reader.getString("Error");

                        String message = reader.getString("Result");
                        // On "OK", Result holds the PDF path, which is appended to BaseUrl to form
                        // the download URL.
                        if (sta.matches("OK")) {

                            String PdfName = reader.getString("Result");
                            // DownloadFile is fetched from the service factory; setParameters
                            // receives the URL and context before execute starts the download.
                            DownloadFile downloadFileFromURL = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");
                            if (downloadFileFromURL != null)
                                downloadFileFromURL.setParameters(Singlton.getInstance().BaseUrl + PdfName, context);
                            Log.e("url", Singlton.getInstance().BaseUrl + PdfName);
                            downloadFileFromURL.execute();

                        }else{
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setTitle("");
                            alertDialogBuilder.setMessage(message);
                            alertDialogBuilder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    });
                            alertDialogBuilder.show();

                        }

                    } else {
                        utilObj.hideProgressDialog();
                    }
                } catch (Exception e) {
                    utilObj.hideProgressDialog();
                    Toast.makeText(context, "Unable to load " + rPortname, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilObj.hideProgressDialog();
                // NetworkError, which in Volley also covers NoConnectionError, stays silent; any
                // other error, such as a server or timeout error, shows "No <report> Found".
                if (error instanceof NetworkError) {
                    utilObj.hideProgressDialog();

                } else {
                    utilObj.hideProgressDialog();
                    Toast.makeText(context, "No "+rPortname +" Found", Toast.LENGTH_SHORT).show();
                }
            }
        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                return headers;
            }


            // These params are never used, because getBody is overridden; Volley only builds a
            // body from params in its default getBody.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postParam = new HashMap<>();


                return postParam;
            }
            @Override
            public byte[] getBody() throws AuthFailureError {


                {
                    // getBytes uses the platform default charset, and the log prints the array's
                    // identity rather than its content.
                    byte[] body = finalAllDataJson.toString().getBytes();
                    Log.d("TAG", "getBody: " + body);
                    return body;
                }


            }

        };
        // Same retry policy and shared queue as the class request.
        sr.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
        RequestQueue rq = getRequestQueue();
        rq.add(sr);
    }



}
