/*
 * Shows a printable visitor receipt for the visitor number passed in the launching Intent.
 * onCreate reads the extras, then loadData builds an encrypted request URL and starts
 * AsyncTaskVisitorsList, which fetches the details off the main thread. Back on the main thread it
 * fills the text views, loads the photo and draws a QR code of the visitor number. init binds the
 * views and fonts and wires the print button, which snapshots the layout to a bitmap, saves it and
 * sends the saved file to the system print service. loadData runs before init, but the views it
 * needs are bound in time because onPostExecute only runs after onCreate has returned.
 */
package com.alledor.entab.visitorModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.print.PrintHelper;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.DashboardModal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Visitor_Details_2_Print extends AppCompatActivity {
    /**
     * Holds the "setflag" extra; a value equal to "true", ignoring case, hides the print button in
     * init.
     */
    String flag="";
    /**
     * Filled from the response's "BodyTemp"; an empty value hides the temperature row.
     */
    String bodytemp="";
    /**
     * Filled from the response's "CompanyName"; an empty value hides the company row.
     */
    String companyname="";
    private UtilInterface utilObj;
    ImageView imgProfileVisitor;
    ImageView imgVisitorLogo;
    String Visitor_Number;
    SharedPreferences loginRetrieve;
    TextView visitor_date_time_value, visitor_number_value, visitor_purpose_value, officer_name_value, visitor_card_number_value, visitor_address__value,
            visitor_contact_number_value,visitor_address_value,visitor_name,txt_name_value,school_name;
    TextView vistor_company,vistor_temp,teamp_value,vistorcompanyvalue;
    TextView visitor_phn_value,visitor_mail_value;
    ImageView qrCode;
    /**
     * visitorno_value is the text encoded into the QR code; editedImagePath is where the print
     * click saves the snapshot, and printPhoto reads it back.
     */
    String visitorno_value,editedImagePath;
    ArrayList<DashboardModal> ttl_stdnt_strngth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor__details_print);
        // Keeps the soft keyboard hidden, since this screen only displays data.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        loginRetrieve = getSharedPreferences("login_copy", MODE_PRIVATE);
        Intent intent = getIntent();
        Visitor_Number = intent.getStringExtra("Visitor_Number");
        flag = intent.getStringExtra("setflag");
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
        // Only starts the request here; the views used by onPostExecute are assigned in init,
        // which runs before the queued result is delivered.
        loadData();
        init();

    }
    private void loadData() {
        // A null login token shows the session-expired alert and sends no request.
        if (Singlton.getInstance().logintoken != null) {
            // The encrypted value joins the same three values the URL carries as path segments,
            // separated by '|'. For example, Visitor_Number "V12" and AcaStart "A1" give
            // "V12|VisitorNo|A1" before encryption.
            String encryptedPramas = utilObj.encrypt(Visitor_Number +
                    "|VisitorNo"
                    + "|" + Singlton.getInstance().AcaStart
            );

            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetVisitorDetails/"
                    + Visitor_Number
                    + "/VisitorNo"
                    + "/" + Singlton.getInstance().AcaStart
                    + "/" + encryptedPramas;
            // Only a result of 1 starts the request; any other value shows the internet alert
            // instead.
            if (utilObj.checkingNetworkConncetion(Visitor_Details_2_Print.this) == 1) {
                new AsyncTaskVisitorsList(url).execute();
            } else {
                utilObj.intenetAlert(Visitor_Details_2_Print.this);
            }

        }else{
            ApplicationUtils.alertSessionExpire(Visitor_Details_2_Print.this);
        }
    }

    private void init() {

        // The fonts are loaded from the app's assets folder by file name.
        final Typeface pt_semibold = Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
        Typeface pt_bold = Typeface.createFromAsset(getAssets(), "pt_bold.ttf");
        Typeface untittled2 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        Typeface untittled6 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
        final RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
        TextView btn_bck = (TextView) findViewById(R.id.btn_bck);
        TextView title_icon = (TextView) findViewById(R.id.title_icon);

        title_icon.setTypeface(untittled6);
        ImageView btn_print=(ImageView)findViewById(R.id.btn_print);
        TextView tv_page_title = (TextView) findViewById(R.id.tv_page_title);
        TextView s1_txt = (TextView) findViewById(R.id.s1);
        TextView s2_txt = (TextView) findViewById(R.id.s2);
        TextView s3_txt = (TextView) findViewById(R.id.s3);
        TextView txt_name_titel = (TextView) findViewById(R.id.txt_name);
        TextView visitor_phn_titel = (TextView) findViewById(R.id.visitor_phn);
        TextView visitor_mail_titel = (TextView) findViewById(R.id.visitor_mail);
        s1_txt.setTypeface(pt_semibold);
        s2_txt.setTypeface(pt_semibold);
        s3_txt.setTypeface(pt_semibold);
        txt_name_titel.setTypeface(pt_semibold);
        visitor_phn_titel.setTypeface(pt_semibold);
        visitor_mail_titel.setTypeface(pt_semibold);
        visitor_address_value= (TextView) findViewById(R.id.visitor_address_value);
        visitor_address__value= (TextView) findViewById(R.id.visitor_address__value);
        visitor_card_number_value= (TextView) findViewById(R.id.visitor_card_number_value);
        visitor_purpose_value= (TextView) findViewById(R.id.visitor_purpose_value);
        officer_name_value= (TextView) findViewById(R.id.officer_name_value);
        visitor_contact_number_value= (TextView) findViewById(R.id.visitor_contact_number_value);
        visitor_number_value= (TextView) findViewById(R.id.visitor_number_value);
        visitor_date_time_value= (TextView) findViewById(R.id.visitor_date_time_value);

        visitor_name= (TextView) findViewById(R.id.visitor_name);
        txt_name_value= (TextView) findViewById(R.id.txt_name_value);
        visitor_phn_value= (TextView) findViewById(R.id.visitor_phn_value);
        visitor_mail_value= (TextView) findViewById(R.id.visitor_mail_value);

        imgProfileVisitor= (ImageView) findViewById(R.id.imgProfileVisitor);
        imgVisitorLogo= (ImageView) findViewById(R.id.imgVisitorLogo);
        vistor_temp = (TextView) findViewById(R.id.visitor_tem);
        teamp_value = (TextView) findViewById(R.id.visitor_bodytemvalue);
        vistor_company = (TextView) findViewById(R.id.visitor_comapnyname);
        vistorcompanyvalue = (TextView) findViewById(R.id.visitor_coyvalue);

        visitor_date_time_value.setTypeface(pt_semibold);
        visitor_number_value.setTypeface(pt_semibold);
        visitor_contact_number_value.setTypeface(pt_semibold);
        officer_name_value.setTypeface(pt_semibold);
        visitor_purpose_value.setTypeface(pt_semibold);
        visitor_card_number_value.setTypeface(pt_semibold);
        visitor_address__value.setTypeface(pt_semibold);
        txt_name_value.setTypeface(pt_semibold);
        visitor_phn_value.setTypeface(pt_semibold);
        visitor_mail_value.setTypeface(pt_semibold);
        TextView visitor_date_time= (TextView) findViewById(R.id.visitor_date_time);
        TextView visitor_number_titel= (TextView) findViewById(R.id.visitor_number);
        TextView visitor_contact_number_titel= (TextView) findViewById(R.id.visitor_contact_number);
        TextView officer_name_titel= (TextView) findViewById(R.id.officer_name);
        TextView visitor_purpose_titel= (TextView) findViewById(R.id.visitor_purpose);
        TextView visitor_card_number_titel = (TextView) findViewById(R.id.visitor_card_number);
        TextView visitor_address_titel= (TextView) findViewById(R.id.visitor_address);
        TextView visitor_address_titel2= (TextView) findViewById(R.id.visitor_address_);
        qrCode=(ImageView) findViewById(R.id.iv);

        visitor_date_time.setTypeface(pt_semibold);
        visitor_contact_number_titel.setTypeface(pt_semibold);
        visitor_number_titel.setTypeface(pt_semibold);
        officer_name_titel.setTypeface(pt_semibold);
        visitor_purpose_titel.setTypeface(pt_semibold);
        visitor_card_number_titel.setTypeface(pt_semibold);
        visitor_address_titel.setTypeface(pt_semibold);
        visitor_address_titel2.setTypeface(pt_semibold);

        school_name = (TextView) findViewById(R.id.school_name);
        school_name.setTypeface(pt_bold);

        btn_bck.setTypeface(untittled2);
        tv_page_title.setText("Visitor's Recipt");
        tv_page_title.setTypeface(pt_semibold);
        loginRetrieve.getString("SchoolName", "");
        school_name.setText(Singlton.getInstance().SchoolName);
        // The logo is fetched from a fixed path under BaseUrl, not from the value that getLogo
        // returns.
        String schoolimg =Singlton.getInstance().BaseUrl+"/images/Logo.png";
        Log.d("logoschool",schoolimg);


        // The network logo is loaded only when getLogo returns non-null, otherwise the bundled
        // logo is set as the background. NO_CACHE on both the memory and network policies makes
        // every display fetch a fresh copy.
        if (utilObj.getLogo(Visitor_Details_2_Print.this) != null) {
            Picasso.with(Visitor_Details_2_Print.this).load(schoolimg).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imgVisitorLogo);
        } else {
            imgVisitorLogo.setBackgroundResource(R.drawable.entb_lg);
        }
        // The order matters: printPhoto decodes editedImagePath, so the snapshot must be saved
        // before it is called.
        btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap b = takeShot(mainlayout);
                editedImagePath = Util.saveImage(Visitor_Details_2_Print.this,b);
                printPhoto();
            }
        });
        // Only "true", in any letter case, hides the button. A null, empty or any other flag
        // leaves it visible.
        if (flag != null && !flag.isEmpty()) {
            if (flag.equalsIgnoreCase("true")) {
                btn_print.setVisibility(View.GONE);
            } else {
                btn_print.setVisibility(View.VISIBLE);
            }
        } else {
            btn_print.setVisibility(View.VISIBLE);
        }

        // The back button finishes this activity and returns to the caller.
        btn_bck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current width and height. Drawing the
     * background first, or plain white when there is none, keeps transparent areas white on paper.
     * The view must already be laid out, because a zero width or height makes createBitmap throw.
     */
    private Bitmap takeShot(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(c);
        else
            c.drawColor(Color.WHITE);

        view.draw(c);
        view.setDrawingCacheEnabled(false);

        return b;
    }
    // Parses the milliseconds out of a "/Date(ms+zone)/" value
    private String ActualDate(String jsonDateTime){
        // Takes the text after the first "(" and, from that, the text before the first "+". For
        // example, "/Date(86400000+0530)/" gives "86400000", which is formatted as day-month-year
        // in the device's default time zone. A string with no "(" throws an
        // ArrayIndexOutOfBoundsException, and a non-numeric piece throws a NumberFormatException.
        String str = jsonDateTime;
        String strDate = new SimpleDateFormat("dd-MM-yyyy").format(new Date(Long.parseLong(str.split("\\(")[1].split("\\+")[0])));

        return strDate;
    }
    /**
     * Prints the saved snapshot scaled to fit the page, using the file path as the job name.
     */
    public void printPhoto() {
        PrintHelper printHelper = new PrintHelper(this);
        printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        Bitmap bmp = BitmapFactory.decodeFile(editedImagePath);
        printHelper.printBitmap(editedImagePath, bmp);
    }

    /**
     * Fetches the visitor JSON in doInBackground and touches views only in onPostExecute, which
     * runs on the main thread.
     */
    private class AsyncTaskVisitorsList extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url;
        Connection con;
        /**
         * Starts empty, so it stays "" when no connection object is available and onPostExecute
         * skips parsing.
         */
        String result = "";


        AsyncTaskVisitorsList(String urls) {
            this.url = urls;
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            // Each new task replaces the activity's list with a fresh empty one.
            ttl_stdnt_strngth = new ArrayList<DashboardModal>();
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The dialog uses the device default theme, not the activity's theme.
            Context themedContext = new ContextThemeWrapper(Visitor_Details_2_Print.this, android.R.style.Theme_DeviceDefault);
            dialog = new ProgressDialog(themedContext);
            // Being cancelable, the back key closes the dialog, but the request keeps running and
            // onPostExecute still fills the views.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The blocking network call runs here on the worker thread. A null connection leaves
            // result empty.
            if (con != null)
                result = con.connectionResult(url);

            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            // An empty response skips all parsing and the QR code, but the dialog is still
            // dismissed below.
            if (!(result.length() == 0)) {
                try {
                    JSONObject jsonROOT = new JSONObject(result);
                    // getJSONObject and getString throw JSONException when the key is absent or
                    // has the wrong type. That jumps to the catch and leaves every later field
                    // unset, while the optString calls return "" for missing keys.
                    JSONObject jCategoryResult = jsonROOT.getJSONObject("FVD");
                    String vda =jsonROOT.getString("VDA");
                    bodytemp = jsonROOT.optString("BodyTemp");
                    companyname = jsonROOT.optString("CompanyName");
                    Log.e("bodytemo_1", ":"+ bodytemp);
                    Log.e("vistorcompanyvalue_1", ":"+ companyname);
                    Log.d("VDA"," : "+vda);
                    // The inner try means a bad "VDA" object only skips the phone, name and email
                    // fields, not the rest of the parsing.
                    if (jsonROOT.has("VDA")) {
                        try {
                            JSONObject jCategoryPer = jsonROOT.getJSONObject("VDA");
                            visitor_phn_value.setText(jCategoryPer.optString("PhoneNo"));
                            txt_name_value.setText(jCategoryPer.optString("VisitorName"));
                            visitor_mail_value.setText(jCategoryPer.optString("EmailID"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // VisitDate is expected in the "/Date(ms+zone)/" form that ActualDate splits.
                    visitor_date_time_value.setText(ActualDate(jCategoryResult.optString("VisitDate")));
                    visitorno_value=jCategoryResult.optString("VisitorNo");
                    // The leading space is part of the shown number, but visitorno_value itself is
                    // kept unpadded for the QR code.
                    visitor_number_value.setText(" "+visitorno_value);
                    visitor_card_number_value.setText(jCategoryResult.optString("VisitorICardNo"));
                    visitor_contact_number_value.setText(jCategoryResult.optString("ContactNo"));
                    officer_name_value.setText(jsonROOT.optString("PersonContact"));
                    visitor_purpose_value.setText(jsonROOT.optString("PurposeOfVisit"));
                    visitor_address_value.setText(jCategoryResult.optString("Address"));
                    visitor_address__value.setText(jCategoryResult.optString("Remarks"));
                    visitor_name.setText(jCategoryResult.optString("VisitorName"));
                    // This runs after the VDA block, so the "EmailNo" value from FVD replaces any
                    // "EmailID" text set there.
                    visitor_mail_value.setText(jCategoryResult.optString("EmailNo"));
                    // The photo path is built from the visitor number. For example, VisitorNo "17"
                    // gives BaseUrl + "VisitorPhotos/E17.jpg".
                    String profileimg =Singlton.getInstance().BaseUrl+"VisitorPhotos/E"+ jCategoryResult.optString("VisitorNo")+".jpg";
                    Log.d("fvbdhavbjpath",profileimg);
                    Picasso.with(Visitor_Details_2_Print.this).load(profileimg)
                            .fit()
                            .into(imgProfileVisitor, new Callback.EmptyCallback() {
                                @Override public void onSuccess() {
                                    Picasso.with(Visitor_Details_2_Print.this).load(profileimg)
                                            .fit()
                                            .into(imgProfileVisitor);
                                }

                                @Override
                                public void onError() {
                                    // A failed photo load shows the bundled no-image drawable.
                                    imgProfileVisitor.setImageDrawable(getResources().getDrawable(R.drawable.noimage));
                                }
                            });
                    // Only the title view's visibility is toggled; the value view just gets its
                    // text when the temperature is non-empty.
                    if(bodytemp != null && !bodytemp.isEmpty() && !bodytemp.equalsIgnoreCase("")) {
                        vistor_temp.setVisibility(View.VISIBLE);
                        teamp_value.setText(bodytemp);
                        Log.e("bodytemo_2", bodytemp);
                    }else{
                        vistor_temp.setVisibility(View.GONE);
                    }

                    // Same rule as the temperature: a non-empty company name shows the title and
                    // fills the value, otherwise only the title is hidden.
                    if(companyname != null && !companyname.isEmpty() && !companyname.equalsIgnoreCase("")) {
                        vistor_company.setVisibility(View.VISIBLE);
                        vistorcompanyvalue.setText(companyname);
                        Log.e("vistorcompanyvalue_2", ":"+ companyname);

                    }else{
                        vistor_company.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                    // This sits outside the JSON try, so it runs even after a parse failure, and
                    // visitorno_value may then still be null.
                    MultiFormatWriter multiFormatWriter=new MultiFormatWriter();
                try {
                    Log.d("visitorno_value",""+visitorno_value);
                    // Encodes the visitor number as a 222 by 222 QR bit matrix. Writer errors, an
                    // illegal argument and a null number are all caught below, which leaves the QR
                    // image empty.
                    BitMatrix bitMatrix=multiFormatWriter.encode(visitorno_value, BarcodeFormat.QR_CODE, 222,222);
                    BarcodeEncoder barcodeEncoder=new BarcodeEncoder();
                    Bitmap  bitmap=barcodeEncoder.createBitmap(bitMatrix);
                    qrCode.setImageBitmap(bitmap);
                } catch (WriterException | IllegalArgumentException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // Reached for both empty and parsed responses, so the spinner never stays up once the
            // task completes.
            dialog.dismiss();
            super.onPostExecute(result1);
        }
    }
}
