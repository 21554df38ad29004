/*
 * Lists a staff member's payroll months in a RecyclerView and, on request, fetches either a
 * per-month salary breakdown or a printable payroll receipt from the server. Each row reads
 * parallel string lists by position. entry6 holds the month id used in both requests, and isprint
 * and message decide whether the receipt action is shown and what a tap on it does. The breakdown
 * path runs AsyncTaskHelper, which posts to the salary-details service, splits each returned "Col"
 * value into label and amount lists, and shows them in a popup through SalaryDetailAdapter. The
 * receipt path runs mobilefeere, which reads a file path from the JSON response and passes it to a
 * DownloadFile service. Both tasks share asychCheck as a busy flag.
 */
package com.alledor.entab.adaptors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffPayRollRequestDetail extends RecyclerView.Adapter<StaffPayRollRequestDetail.ViewHolder> {

    /**
     * Busy flag shared by both tasks. It is set to 1 when either task is constructed and reset to
     * 0 in its onPostExecute, and the three breakdown listeners start a new request only while it
     * is 0, so repeated taps do not launch overlapping breakdown requests.
     */
    int asychCheck = 0;
    Activity mContext;
    private ArrayList<String>entry1;
    private ArrayList<String>entry2;
    private ArrayList<String>entry3;
    private ArrayList<String>entry4;
    private ArrayList<String>entry5;
    private ArrayList<String>entry6;
    private ArrayList<String>isprint;
    private ArrayList<String>message;
    /**
     * first holds breakdown labels and second holds the matching amounts at the same index; entryF
     * holds the raw "Col" strings. All three are null until the first response and are replaced on
     * each non-empty response.
     */
    private ArrayList<String>first;
    private ArrayList<String>second;
    private ArrayList<String>entryF;
    Typeface typeface1;
    private Typeface typefacemore;
    private Typeface typrfaceprint;

    /**
     * Row count comes from entry1, so entry2 through entry6, isprint and message must each hold at
     * least that many items. typrfaceprint is used only for the print icon glyph.
     */
    public StaffPayRollRequestDetail(Activity mContext,
                                     ArrayList<String> entry1,
                                     ArrayList<String> entry2,
                                     ArrayList<String> entry3,
                                     ArrayList<String> entry4,
                                     ArrayList<String> entry5,
                                     ArrayList<String> entry6,
                                     ArrayList<String> isprint,
                                     ArrayList<String> message,
                                     Typeface typrfaceprint){

        this.mContext = mContext;
        this.entry1 = entry1;//month
        this.entry2 = entry2;//days
        this.entry3 = entry3;//gross
        this.entry4 =  entry4;//deduction
        this.entry5 = entry5;//net pay
        this.entry6 = entry6;//monthid
        this.isprint=isprint;
        this.message=message;
        this.typrfaceprint=typrfaceprint;
    }

    @Override
    public int getItemCount() {
        return entry1.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.inflate_requested_payroll, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final  int position) {


        // The currency font is applied to the three amount icons in every row.
        typeface1 = Typeface.createFromAsset(mContext.getAssets(), "Rupee_Foradian.ttf");
        holder.icon1.setTypeface(typeface1);
        holder.icon1.setTextColor(Color.BLACK);
        holder.icon2.setTypeface(typeface1);
        holder.icon2.setTextColor(Color.BLACK);
        holder.icon3.setTypeface(typeface1);
        holder.icon3.setTextColor(Color.BLACK);
        holder.tvActBasic.setText(entry1.get(position));
        holder.tvDA.setText(entry2.get(position));
        holder.tvBasic.setText(entry5.get(position));
        holder.tvgross.setText(entry3.get(position));
        holder.tvdetuction.setText(entry4.get(position));
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");//seting plus icon
        holder.pluss.setTypeface(typeface);
        Log.e("isprint "," : " +isprint.get(position));
        // A null or empty isprint hides the receipt area. Any other value, including "N", shows
        // it, and the tap handler then decides what happens.
        if(isprint.get(position)==null || isprint.get(position).isEmpty())
        {
            holder.printlayou.setVisibility(View.GONE);
        }
        else
        {
            holder.printlayou.setVisibility(View.VISIBLE);
        }

        //more handler
        holder.more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String token = Singlton.getInstance().logintoken;
                if (token != null)
                {
                    String EmployeeID = String.valueOf(Singlton.getInstance().StudentID);

                    // The post body is a leading space, the employee id and the month id:
                    // StudentID 42 with entry6 "7" gives " 42/7".
                    String postDate = " " + EmployeeID+"/" + entry6.get(position);

                    String serviceUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostEmpSalaryDetails";//set  base url
                    // A tap while any task is still pending is dropped silently.
                    if(asychCheck==0){
                        new AsyncTaskHelper(serviceUrl,postDate).execute();//call an async task


                    }
                } else {
                    ApplicationUtils.alertSessionExpire(mContext);//session expired alert
                }


            }
        });



        // Same breakdown request as the "more" text, started from the plus icon.
        holder.pluss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String token = Singlton.getInstance().logintoken;
                if (token != null)
                {
                    String EmployeeID = String.valueOf(Singlton.getInstance().StudentID);

                    String postDate = " " + EmployeeID+"/" + entry6.get(position);

                    String serviceUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostEmpSalaryDetails";//set  base url
                    if(asychCheck==0){
                        new AsyncTaskHelper(serviceUrl,postDate).execute();//call an async task

                    }
                } else {
                    ApplicationUtils.alertSessionExpire(mContext);//session expired alert
                }


            }
        });
        // Same breakdown request, started from the whole details layout.
        holder.tvmoredetails.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String token = Singlton.getInstance().logintoken;
                if (token != null)
                {
                    String EmployeeID = String.valueOf(Singlton.getInstance().StudentID);

                    String postDate = " " + EmployeeID+"/" + entry6.get(position);

                    String serviceUrl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostEmpSalaryDetails";//set  base url
                    if(asychCheck==0) {
                        new AsyncTaskHelper(serviceUrl, postDate).execute();//call an async task
                    }

                } else {
                    ApplicationUtils.alertSessionExpire(mContext);//session expired alert
                }


            }
        });
        holder.Print_Recipt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // "N", in any case, shows the server-supplied message as a toast and sends no
                // request. Any other value requests the receipt. This path does not check
                // asychCheck, although mobilefeere still sets and clears it.
                if (isprint.get(position).equalsIgnoreCase("N"))
                {
                    Toast.makeText(mContext,message.get(position),Toast.LENGTH_SHORT).show();
                }
                else {
                    String token = Singlton.getInstance().logintoken;
                    if (token != null) {
                        // The path segments come in a fixed order: with StudentID 42, month id 7,
                        // AcaStart A and SchoolId S, the URL ends in
                        // JEmployeePayrollReceiptCall/42/7/A/S.
                        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JEmployeePayrollReceiptCall" +
                                "/" + Singlton.getInstance().StudentID +
                                "/" + entry6.get(position) +
                                "/" + Singlton.getInstance().AcaStart +
                                "/" + Singlton.getInstance().SchoolId;

                        new mobilefeere(url, mContext).execute();//call async task
                    } else {
                        ApplicationUtils.alertSessionExpire(mContext);//session expired alert
                    }
                }
            }
        });

        holder.tvActBasic.setTypeface(holder.font_txt);
        holder.tvDA.setTypeface(holder.font_txt);
        holder.tvBasic.setTypeface(holder.font_txt);
        holder.tvgross.setTypeface(holder.font_txt);
        holder.tvdetuction.setTypeface(holder.font_txt);
        holder.more.setTypeface(holder.font_txt);
        holder.tvGrossLabel.setTypeface(holder.font_txt);
        holder.tvDeductionLabel.setTypeface(holder.font_txt);
        holder.tvNetPayLabel.setTypeface(holder.font_txt);
        holder.Print_Recipt.setTypeface(holder.font_txt);




        // The "@" character draws as the print icon in typrfaceprint.
        holder.print.setText("@");
        holder.print.setTypeface(typrfaceprint);


    }


    /**
     * Shows the breakdown held in first and second as a list in a full-window popup. It is called
     * only from AsyncTaskHelper.onPostExecute, after those lists are filled.
     */
    private void showPopUpDetail() {

        LayoutInflater inflate = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflate.inflate(R.layout.activityfeepopup, null);
        DisplayMetrics metrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The window is created non-focusable and made focusable before it is shown, so the back
        // key can close it.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A blank 1x1 bitmap gives the popup a non-null background, which lets outside touches
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getApplicationContext().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        ListView lvphoneNumber = (ListView) popupView.findViewById(R.id.lvFeePopup);
        Typeface type = Typeface.createFromAsset(mContext.getAssets(), "untitled-font-6.ttf");//set typeface
        Typeface typeface1 = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");//set typeface
        TextView close = (TextView) popupView.findViewById(R.id.btnFeePopup);
        TextView tv1 = (TextView) popupView.findViewById(R.id.tv1);




        close.setTextColor(Color.RED);
        close.setTypeface(type);
        tv1.setTypeface(typeface1);

        // The popup closes on touch-down, and the event is left unconsumed.
        close.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:{
                        popupWindow.dismiss();
                        return false;
                    }

                }
                return false;
            }
        });
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // The adapter is attached after the popup is shown. SalaryDetailAdapter receives labels
        // and amounts as parallel lists.
        lvphoneNumber.setAdapter(new SalaryDetailAdapter(mContext,first,second));

    }


    /**
     * Declared as an inner class so it can read mContext when loading its font.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvActBasic;
        private TextView tvDA;
        private TextView tvBasic;
        private TextView tvgross;


        private TextView pluss;
        private TextView more;
        private TextView tvdetuction;
        private LinearLayout tvmoredetails;

        private TextView icon1;
        private TextView icon2;
        private TextView icon3;
        private TextView tvGrossLabel;
        private TextView tvDeductionLabel;
        private TextView tvNetPayLabel;

        private  TextView Print_Recipt;
        private  TextView print;
        private RelativeLayout printlayou;



        Typeface font_txt;

        public ViewHolder(View itemView) {
            super(itemView);

            tvActBasic = (TextView) itemView.findViewById(R.id.month);
            tvDA = (TextView) itemView.findViewById(R.id.Days);
            tvBasic = (TextView) itemView.findViewById(R.id.netpay);
            tvgross = (TextView) itemView.findViewById(R.id.tvGross);
            pluss = (TextView) itemView.findViewById(R.id.pluss);
            more = (TextView) itemView.findViewById(R.id.moretext);
            tvdetuction = (TextView) itemView.findViewById(R.id.deduction);
            tvmoredetails =  (LinearLayout) itemView.findViewById(com.alledor.entab.ui.R.id.moredetails);

            icon1 = (TextView) itemView.findViewById(com.alledor.entab.ui.R.id.tvgrossrupee);
            icon2 = (TextView) itemView.findViewById(com.alledor.entab.ui.R.id.tvdiductionrupee);
            icon3 = (TextView) itemView.findViewById(com.alledor.entab.ui.R.id.tvnetpayrupee);
            tvGrossLabel=(TextView)itemView.findViewById(R.id.tvsalary1);
            tvDeductionLabel=(TextView)itemView.findViewById(R.id.tvsalary111);
            tvNetPayLabel=(TextView)itemView.findViewById(R.id.tvsalary11111);

            Print_Recipt=(TextView)itemView.findViewById(R.id.Print_Recipt);
            print=(TextView)itemView.findViewById(R.id.search1);
            printlayou=(RelativeLayout)itemView.findViewById(R.id.Print_Recipt_layout);

            // Each holder loads its own semibold font, which binding applies to the text and label
            // views.
            font_txt = Typeface.createFromAsset(mContext.getAssets(), "pt_semibold.ttf");
        }
    }





    /**
     * Fetches one month's salary breakdown. It is created and executed on the main thread from a
     * click handler, so asychCheck is set before the work begins.
     */
    class AsyncTaskHelper extends AsyncTask<Void, Void, Void>{
        String url  = "";
        String result = "";
        String postdata;
        ConnectionImpl con;
        public AsyncTaskHelper(String url,String postDate) {
            this.url = url;
            this.postdata = postDate ;
            this.con = (ConnectionImpl)InstanceFactory.getInstance().getServiceObject("request");

            // Marks the adapter busy from construction onward, not only from when the background
            // work starts.
            asychCheck = 1;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            //call connection method to retrieve data from URL
            this.result = this.con.commonPost(this.url,this.postdata,1);
            System.out.println("result............."+result);




            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // A null or empty result skips parsing, but the flag is still cleared and the popup
            // still shown with whatever first and second held before.
            if ((result != null) && (result.length() != 0)) {
                try {
                    // Fresh lists on each response, so the popup never mixes months.
                    first = new ArrayList<>();
                    second = new ArrayList<>();
                    entryF = new ArrayList<>();
                    JSONArray json = new JSONArray(result);
                    for (int i = 0; i < json.length(); i++)
                    {
                        JSONObject jObj = json.getJSONObject(i);

                        // A missing "Col" key throws JSONException, which ends the loop; strings
                        // added before it are kept and still split below.
                        entryF.add(jObj.getString("Col"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Each entry is split on '^': "Basic^1200.00" adds "Basic" to first and "1200.00"
                // to second, while "PF^0.00", "HRA^null" or a value without '^' adds nothing.
                for (int j = 0; j < entryF.size(); j++) {
                    String split = entryF.get(j);
                    Log.d("split", split);
                    String[] result = split.split("\\^");//split label and value on '^'
                    if (result.length > 1 && !(result[1].equalsIgnoreCase("0.00") || result[1].equalsIgnoreCase("null"))) {

                        second.add(result[1]);
                        first.add(result[0]);
                    }


                }
            }



            // The flag is cleared before the popup opens, so the next tap can start a new request.
            asychCheck = 0;
            showPopUpDetail();



            super.onPostExecute(aVoid);
        }
    }

    /**
     * Fetches a receipt file path for one month and starts its download, showing a spinner dialog
     * while the request runs.
     */
    class mobilefeere extends AsyncTask<Void, Void, Void> {
        String url, result = "";
        ConnectionImpl con;
        ProgressDialog dialog;


        mobilefeere(String url, Context ct) {
            this.url = url;
            this.con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // Sets the shared busy flag, which also blocks breakdown requests until this task
            // finishes.
            asychCheck=1;
        }
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The spinner uses the device-default theme and can be cancelled by the user;
            // cancelling closes only the dialog, not the request.
            dialog=new ProgressDialog(new ContextThemeWrapper(mContext,android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // With no connection object, result stays "", which leads to the not-found log in
            // onPostExecute.
            if (this.con != null)
            {
                this.result = this.con.connectionResult(this.url);


            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            Log.e("JEmployeePayroll","  :: "+result);
            dialog.dismiss();
            // An empty body or "[]" only logs; otherwise the body must be a JSON object with a
            // string "Result".
            if (this.result.length() != 0 && !this.result.equalsIgnoreCase("[]"))
            {

                try {
                    // "Result" is a path relative to the base URL: "Receipts/x.pdf" is downloaded
                    // from BaseUrl + "Receipts/x.pdf".
                    JSONObject object = new JSONObject(result);
                    String answer = object.getString("Result");
//file download start

                    String path;

                    // Without storage permission, no download starts and no message is shown.
                    if(Utility.checkPermission(mContext))
                    {
                        DownloadFile downloadFileObject = (DownloadFile) InstanceFactory.getInstance().getServiceObject("downloadFile");//get download service
                        if (downloadFileObject != null)
                        {
                            path =Singlton.getInstance().BaseUrl + answer;
                            downloadFileObject.setParameters(path,mContext);
                            downloadFileObject.execute();//execute the class
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                Log.e("StaffPayRoll", "onPostExecute received data not found: ");
            }
            super.onPostExecute(aVoid);
            // The flag is cleared last, after the download has been handed off or the response
            // rejected.
            asychCheck=0;
        }
    }






}
