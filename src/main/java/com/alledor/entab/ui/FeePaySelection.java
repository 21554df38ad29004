/*
 * Shows the unpaid fee installments for the logged-in student and starts an online payment for the
 * ones picked. onCreate fetches the installments from a REST endpoint in a background task, stores
 * them in the shared Constants.feeselectionArray and binds them to the list. The select-all box
 * and the reset button then set each row's selection flag and the total shown in totalamount.
 * Proceed reads those flags and that total to build a slash-separated payload and posts it in a
 * second task, which turns the reply into an Intent for FeePayDetail plus the Constants.modemodel
 * array of pay-mode charges. Both requests first need a login token in Singlton and a passing
 * network check.
 */
package com.alledor.entab.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alledor.entab.ui.R;
import com.alledor.entab.adaptors.FeePaySelectionAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.quavevan.navigationdrawer.model.FeeSelection;
import com.quavevan.navigationdrawer.model.ModeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeePaySelection extends Activity implements View.OnClickListener {
    private TextView totalamount,resulttxt;
    TextView header;
    /**
     * Replaced on each showDialog call, so dismissDialog only closes the most recent one;
     * showDialog must have run first or dismissDialog dereferences null.
     */
    private ProgressDialog progdialog;
    private ListView listfeepayselection;
    private UtilInterface utilObj;
    private ProgressBar progbar_feelist;
    FeePaySelectionAdapter adapter;
    CheckBox chk,checkboxall;
    private LinearLayout menubody,operationalLayout;
    /**
     * Static, so the last proceed payload outlives this activity instance; the transaction task
     * receives it through its constructor.
     */
    static String post_data;
    /**
     * Private preferences file named "login"; only its IPAddress entry is read here, for the
     * proceed payload.
     */
    SharedPreferences login;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feepayselection);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // initialize must run before loadData, because the fetch callback writes into the views
        // that initialize looks up.
        initialize();
        loadData();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    private void initialize(){

        login = getSharedPreferences("login", MODE_PRIVATE);

        header=(TextView) findViewById(R.id.tvWelcome);
        header.setText("Online Payment");

        checkboxall=(CheckBox) findViewById(R.id.checkboxall);
        chk = (CheckBox) findViewById(R.id.selection);
        listfeepayselection = (ListView) findViewById(R.id.listfeepayselection);
        menubody = (LinearLayout) findViewById(R.id.menubody);
        // Hidden until the fetch returns at least one installment.
        menubody.setVisibility(View.GONE);
        totalamount=(TextView) findViewById(R.id.totalamount);
        progbar_feelist = (ProgressBar) findViewById(R.id.progbar_feelist);
        resulttxt = (TextView) findViewById(R.id.result);
        operationalLayout = (LinearLayout) findViewById(R.id.operationalLayout);

        Typeface font2 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
        Typeface font3 = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
        TextView backbtn = (TextView) findViewById(R.id.btnback);

        TextView btnHome = (TextView) findViewById(R.id.btnHome);
        btnHome.setTypeface(font2);
        btnHome.setTextColor(Color.BLACK);
        backbtn.setTypeface(font3);
        backbtn.setTextColor(Color.BLACK);
        // Setting the status bar colour needs API 21; the bar background is only drawn with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent flag cleared. Older devices
        // keep the theme default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_prnt));
        }

        // Kept hidden until rows arrive, so reset and proceed are not offered over an empty list.
        operationalLayout.setVisibility(View.GONE);
        checkboxall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Ticking the box marks every installment selected and sums each row's Total
                // string as a float.
                if (checkboxall.isChecked()) {
                    showDialog();

                    float sum = 0;

                    for (int i = 0; i < Constants.feeselectionArray.size(); i++) {
                        Constants.feeselectionArray.get(i).setSelection(1);
                        sum += Float.parseFloat(Constants.feeselectionArray.get(i).getTotal());
                    }
                    // The int cast truncates. For example, totals of 250.75 and 100 sum to 350.75
                    // and show as "350". Proceed later parses this text with Integer.parseInt.
                    totalamount.setText((int) sum + "");

                    updateList(sum);
                    dismissDialog();
                }
                else
                {
                    // Unticking clears every flag and zeroes the total; the click has already left
                    // the box unchecked.
                    showDialog();
                    for (int i = 0; i < Constants.feeselectionArray.size(); i++) {
                        Constants.feeselectionArray.get(i).setSelection(0);

                    }
                    totalamount.setText("0");

                    updateList(0);
                    dismissDialog();
                }

            }
        });

    }

    private void loadData()
    {
        // A null login token means the session has ended, so the expiry alert is shown instead of
        // sending a request.
        if (Singlton.getInstance().logintoken != null) {
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                // getting Base URL

                String BaseUrl = Singlton.getInstance().BaseUrl;

                // The token is the encrypted form of "idpost|AcaStart", while the same two values
                // also appear in plain form in the path.
                String utilid = Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart;

                String token = utilObj.encrypt(utilid);
                String myURL = BaseUrl + "restserviceimpl.svc/JgetOnlinePayment/" + Singlton.getInstance().idpost + "/" + Singlton.getInstance().AcaStart + "/" + token;

                // Calling Fee Payment list get method using asynctask parsing

                progbar_feelist.setVisibility(View.VISIBLE);
                // The task hides the progress bar again in onPostExecute, whatever the reply.
                new AsyncTaskFeePaySelection(myURL).execute();
            } else {
                // Internet not available
                utilObj.intenetAlert(this);
            }
        } else {
            ApplicationUtils.alertSessionExpire(this);
        }

    }
    @Override
    public void onClick(View v) {
        // Handles the back and home buttons, reset, and proceed.
        switch (v.getId()) {

            case R.id.btnback:
                finish();
                break;

            case R.id.btnHome:
                Intent intent = new Intent(getApplicationContext(), Parent_MainPage.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                // NEW_TASK together with CLEAR_TASK clears the existing task, so the dashboard
                // starts as the only activity in it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;

            // Unlike the select-all untick path, reset also unchecks checkboxall itself.
            case R.id.reset:
                showDialog();
                for (int i = 0; i < Constants.feeselectionArray.size(); i++) {
                    Constants.feeselectionArray.get(i).setSelection(0);
                }
                totalamount.setText("0");
                checkboxall.setChecked(false);
                updateList(0);
                dismissDialog();
                break;


            case R.id.proceed:
                if (Singlton.getInstance().logintoken != null) {

                    // Nothing is sent unless the displayed whole-number total is above zero.
                    if (Integer.parseInt(totalamount.getText().toString().trim()) > 0) {

                        // Get Base URL

                        String BaseUrl = Singlton.getInstance().BaseUrl;

                        String myURL = BaseUrl + "restserviceimpl.svc/JgetOnlinePayProceed";

                        // This dialog is closed either by the offline branch below or at the end
                        // of the transaction task's onPostExecute.
                        showDialog();
                        String installmentids = "";

                        for (int i = 0; i < Constants.feeselectionArray.size(); i++) {
                            if (Constants.feeselectionArray.get(i).getSelection() == 1) {
                                // Each picked id gets a leading comma. For example, ids 12 and 15
                                // give ",12,15", and substring(1) below drops the first comma to
                                // send "12,15".
                                installmentids += "," + Constants.feeselectionArray.get(i).getInstallmen_id();
                            }

                        }

                        // Calling Get payment token detail using asynctask

                        if (utilObj.checkingNetworkConncetion(this) == 1) {

                            // Payload layout is UID/AcaStart/idpost/ids/total/IP. The IP falls
                            // back to "NoIp" when the preference is absent.
                            post_data = Singlton.getInstance().UID + "/" + Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().idpost + "/" + installmentids.substring(1, installmentids.length()) + "/" + totalamount.getText().toString().trim() + "/" + login.getString("IPAddress", "NoIp");
                            Log.d("value", post_data);
                            new AsyncTaskTransactionDetailGet(myURL, this, post_data).execute();

                        } else {
                            // Internet not available
                            dismissDialog();
                            utilObj.intenetAlert(this);
                        }

                    }
                } else {
                    ApplicationUtils.alertSessionExpire(this);
                }
                break;
        }

    }

    /**
     * Fetches the installment list on a background thread, then rebuilds the shared list and the
     * screen on the UI thread.
     */
    private class AsyncTaskFeePaySelection extends
            AsyncTask<Void, Void, Void> {

        String url = "";

        String result = "";

        Connection con;
        ProgressBar progressBar1;

        public AsyncTaskFeePaySelection(String adminUrl) {
            this.url = adminUrl;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
                    "request");
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // If the factory supplies no connection, result stays empty and onPostExecute only
            // hides the progress bar.
            if (con != null) {
                result = con.connectionResult(url);
            }
            System.out.println("result fee pay list  "+result);
            System.out.print("result" + result);

            return null;
        }

        @Override
        protected void onPostExecute(Void res) {
            // An empty reply skips parsing entirely and leaves the views as they were.
            if (result.length() != 0 && !result.equals(null)) {

                try {

                    // A reply that is not a JSON array throws here, before the shared list is
                    // replaced, so any earlier rows stay in Constants.feeselectionArray.
                    JSONArray jsonArray = new JSONArray(result);
                    // A fresh list drops rows from any earlier load before the new ones are added.
                    Constants.feeselectionArray = new ArrayList<>();

                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            FeeSelection attModel = new FeeSelection();
                            // Sno is the 1-based position in the reply, not a server value.
                            attModel.setSno("" + (i + 1));
                            attModel.setInstallmen_id("" + object.getString("InstallmentID"));
                            attModel.setInstallment("" + object.getString("InstallmentName"));
                            attModel.setAmount("" + object.getString("TotalDue"));
                            attModel.setLatetime("" + object.getString("LateFine"));
                            attModel.setCheque_b_fine("" + object.getString("ChqFine"));
                            attModel.setTotal("" + object.getString("Amt"));

                            Constants.feeselectionArray.add(attModel);
                        }

                        if (Constants.feeselectionArray.size() > 0) {
                            menubody.setVisibility(View.VISIBLE);
                            // The adapter is given the total view, the select-all box and a
                            // starting sum of 0.
                            adapter = new FeePaySelectionAdapter(FeePaySelection.this, Constants.feeselectionArray, totalamount, checkboxall,0);
                            listfeepayselection.setAdapter(adapter);
                            resulttxt.setVisibility(View.GONE);
                            operationalLayout.setVisibility(View.VISIBLE);
                        } else {
                            operationalLayout.setVisibility(View.GONE);
                            resulttxt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        operationalLayout.setVisibility(View.GONE);
                        resulttxt.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON is treated like an empty list: the controls are hidden and
                    // the result text is shown.
                    operationalLayout.setVisibility(View.GONE);
                    resulttxt.setVisibility(View.VISIBLE);
                }

            }
            // Runs on every path, including the empty-reply and parse-failure cases.
            progbar_feelist.setVisibility(View.GONE);
            super.onPostExecute(res);
        }

    }

    private void showDialog() {
        progdialog = new ProgressDialog(this);
        progdialog.setMessage("Wait..");
        // Not cancelable, so the user cannot dismiss it while the selection loops or the payment
        // request run.
        progdialog.setCancelable(false);
        progdialog.show();
    }

    private void dismissDialog() {
        if (progdialog.isShowing()) {
            progdialog.dismiss();
        }
    }

    /**
     * Builds an adapter carrying the new sum and notifies it. invalidateViews then forces the
     * list's visible rows to be rebuilt after the flags have changed.
     */
    private void updateList(float sum)
    {
        FeePaySelectionAdapter adapter=new FeePaySelectionAdapter(FeePaySelection.this,Constants.feeselectionArray,totalamount,checkboxall,sum);
        adapter.notifyDataSetChanged();
        listfeepayselection.invalidateViews();
    }

    /**
     * Posts the proceed payload and converts the gateway reply into the FeePayDetail intent and
     * the pay-mode array.
     */
    private class AsyncTaskTransactionDetailGet extends
            AsyncTask<Void, Void, Void> {

        String url = "";

        String result = "";
        String post_data;
        Connection con;

        public AsyncTaskTransactionDetailGet(String adminUrl, Context context,
                                      String post_data) {
            this.url = adminUrl;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            this.post_data = post_data;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            if (con != null) {
                // Sends the URL and the slash-separated payload built in onClick.
                result = con.connectionPaymentTokenDetail(url, post_data);
            }

            Log.d("Rslt pyslcsn aftr prcd", result);

            return null;
        }

        @Override
        protected void onPostExecute(Void res) {
            try {
                if (result.length() != 0) {

                    if (!result.equals(null)) {

                        Intent intent = null;
                        try {
                            JSONArray jsonarray = new JSONArray(result);
                            // Sized to the reply, with one ModeModel stored at the same index as
                            // its JSON element.
                            Constants.modemodel = new ModeModel[jsonarray.length()];

                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);
                                // A new Intent is built for every element, so after the loop it
                                // carries the last element's details. With an empty array it is
                                // still null when passed on.
                                intent = new Intent(getApplicationContext(), FeePayDetail.class);
                                // The total is read back from the display as a float, e.g. "350"
                                // becomes 350.0.
                                intent.putExtra("total", Float.parseFloat(totalamount.getText().toString().trim()));
                                intent.putExtra("transaction_id", "" + jsonobject.getString("SystemTransactionID"));
                                intent.putExtra("name", "" + jsonobject.getString("FatherName"));
                                intent.putExtra("email_id", "" + jsonobject.getString("EmailID"));
                                intent.putExtra("mobile_no", "" + jsonobject.getString("MobileNo"));
                                intent.putExtra("billing_address", "" + jsonobject.getString("MailingAddress"));
                                intent.putExtra("MerchantAccountNo", "" + jsonobject.getString("MerchantAccountNo"));
                                intent.putExtra("MerchantLoginID", "" + jsonobject.getString("MerchantLoginID"));
                                intent.putExtra("MerchantPassword", "" + jsonobject.getString("MerchantPassword"));
                                intent.putExtra("clientcode", "" + jsonobject.getString("clientcode"));
                                intent.putExtra("prodid", "" + jsonobject.getString("prodid"));
                                intent.putExtra("UserSystemTransactionID", "" + jsonobject.getString("UserSystemTransactionID"));
                                // Every space in RequestURL, including any at either end, becomes
                                // %20 before trim runs.
                                String encData = "" + jsonobject.getString("RequestURL").replace(" ", "%20").trim();

                                intent.putExtra("requestUrl", encData);
                                Log.d("rqsd urlfee py slcsn", "" + jsonobject.getString("RequestURL").replace(" ", "%20"));
                                ModeModel modelObj = new ModeModel();
                                modelObj.setPaymode("" + jsonobject.getString("PayMode"));
                                modelObj.setPaymode_charges("" + jsonobject.getString("PayModeCharge"));
                                modelObj.setService_tax("" + jsonobject.getString("ServiceTax"));
                                modelObj.setTotalpay("" + jsonobject.getString("TotalPay"));

                                Constants.modemodel[i] = modelObj;
                            }
                            // The built intent is handed, with a notice about checking Paid
                            // Details, to alertPaymentProceed rather than started here.
                            utilObj.alertPaymentProceed(FeePaySelection.this,intent,"If for any reason, the fee payment output details are not displayed on your screen after you have made payments, please check the details in Paid Details in Fee Menu. If your accounts get charged and receipt is not available, you are advised to contact school office before trying to make the payment again.");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that is not the expected JSON shows a retry toast instead of
                            // moving on.
                            Toast.makeText(FeePaySelection.this, "Unable to proceed with payment. Please try again.", Toast.LENGTH_LONG).show();
                        }

                    }

                }
            } catch (Exception e) {
                // Any other exception raised while handling the reply is logged and shows the same
                // retry toast.
                Log.e("Exception", String.valueOf(e.getMessage()), e);
                Toast.makeText(FeePaySelection.this, "Unable to proceed with payment. Please try again.", Toast.LENGTH_LONG).show();
            }
            // Closes the dialog opened by proceed on every outcome of the request.
            dismissDialog();
            super.onPostExecute(res);
        }

    }

}
