/*
 * Collects the payer's name, email, mobile number and billing address for an online fee payment,
 * prefilling them from the launching intent, and on confirmation starts two background requests.
 * One posts a slash-separated payment record to the JpostInitiatePayment service. The other asks
 * the payment connection for an XML reply, which parseXML turns into four activity fields (ttype,
 * tempTxnId, token, txnStage). Once all four are non-empty they are put into a query string on the
 * request URL, and that URL is opened in a web view. The web view's result comes back through
 * onActivityResult and is shown as a toast.
 */
package com.alledor.entab.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alledor.entab.adaptors.ModeAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FeePayDetail extends Activity implements View.OnClickListener {
	
	
	TextView text_total,text_transaction_idhere;
	/**
	 * Amount from the "total" extra, 0 when absent; it is sent and shown as a float string, so
	 * 1500 becomes "1500.0".
	 */
	float total;
	EditText edit_feedetail_name,edit_feedetail_emailid,edit_feedetail_mobilenumber,edit_feedetail_address;
	/**
	 * Shared state: paymentdate and clientcode are set in initializeValues, and urlresponse,
	 * ttype, tempTxnId, token and txnStage are written by parseXML and read in
	 * AsyncTaskPayment.onPostExecute.
	 */
	String name,email_id,mobile_no,billing_address,paymentdate,MerchantAccountNo,MerchantLoginID,MerchantPassword,urlresponse,ttype,tempTxnId,token,txnStage,firsturl,clientcode,prodid,UserSystemTransactionID,transaction_id;
	
	/*For Choose Mode*/
	private ListView modelist;
	/**
	 * Both buttons are bound to the same btnfeedetail_choosemode view; only paymodechose registers
	 * the click listener.
	 */
	Button paymodechose;
	Button btnfeedetail_choosemode;
	private UtilInterface utilObj;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feepaydetail);
		
		// Must be set before initializeValues, which calls base64Conversion on it, and before any
		// click validation.
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");


		
		// Icon fonts from assets for the home and back text views.
		Typeface typeFace= Typeface.createFromAsset(getAssets(),"untitled-font-4.ttf");
		Typeface typeFace2=Typeface.createFromAsset(getAssets(),"untitled-font-2.ttf");
		
		TextView backarrow = (TextView) findViewById(R.id.btnback);
		TextView homeLogo  = (TextView) findViewById(R.id.btnHome);
		homeLogo.setTypeface(typeFace);
		homeLogo.setTextColor(Color.WHITE );
		backarrow.setTypeface(typeFace2);
		backarrow.setTextColor(Color.WHITE);
		
		TextView herderTextView = (TextView) findViewById(R.id.feepayHeader);
		herderTextView.setText("Online Payment");
		
		// Order matters: initialize finds the form fields that initializeValues fills, and it adds
		// the list header before loadlist sets the adapter, which older ListView versions require.
		initialize();
		initializeValues();
		loadlist();
	}
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
	private void loadlist() {
		// Fills the list below the form header with the entries of Constants.modemodel.
		ModeAdapter mAdap= new ModeAdapter(FeePayDetail.this, Constants.modemodel);
		modelist.setAdapter(mAdap);
	}
	
	private void initialize() {
		modelist=(ListView)findViewById(R.id.modelist);
		LayoutInflater inflater=getLayoutInflater();
		// The form is a list header, inflated with the list as parent but not attached, so its
		// layout params resolve and it scrolls with the list.
		ViewGroup header = (ViewGroup)inflater.inflate(R.layout.header_list_feepay_detail, modelist, false);
		
		
		btnfeedetail_choosemode=(Button)header.findViewById(R.id.btnfeedetail_choosemode);
		edit_feedetail_name=(EditText)header.findViewById(R.id.edit_feedetail_name);
		edit_feedetail_emailid=(EditText)header.findViewById(R.id.edit_feedetail_emailid);
		edit_feedetail_mobilenumber=(EditText)header.findViewById(R.id.edit_feedetail_mobilenumber);
		edit_feedetail_address=(EditText)header.findViewById(R.id.edit_feedetail_address);
		text_transaction_idhere = (TextView)header.findViewById(R.id.text_transaction_idhere);
		text_total = (TextView)header.findViewById(R.id.text_total);
		paymodechose=(Button)header.findViewById(R.id.btnfeedetail_choosemode);
		paymodechose.setOnClickListener(this);
		modelist.addHeaderView(header);
		
		// Status bar colouring needs the Lollipop window APIs, so older devices keep the default
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
        }
		
	}
	
	private void initializeValues() {
		Intent feepayintent=getIntent();
        total = feepayintent.getFloatExtra("total", 0);
        transaction_id = feepayintent.getStringExtra("transaction_id");
        name = feepayintent.getStringExtra("name");
        email_id = feepayintent.getStringExtra("email_id");
        mobile_no = feepayintent.getStringExtra("mobile_no");
        billing_address = feepayintent.getStringExtra("billing_address");
        MerchantAccountNo = feepayintent.getStringExtra("MerchantAccountNo");
        MerchantLoginID = feepayintent.getStringExtra("MerchantLoginID");
        MerchantPassword = feepayintent.getStringExtra("MerchantPassword");
        firsturl = feepayintent.getStringExtra("requestUrl");
        String clientcodes = feepayintent.getStringExtra("clientcode");
        prodid=feepayintent.getStringExtra("prodid");
        UserSystemTransactionID=feepayintent.getStringExtra("UserSystemTransactionID");
        // Converted once here and reused unchanged for each payment request.
        clientcode = utilObj.base64Conversion(clientcodes);
        
        // Only non-empty extras overwrite the fields, so a missing value leaves the field blank
        // for the user to fill in.
        if(name!=null && name.length()>0){
        	edit_feedetail_name.setText(""+name);
        }
        
        if(email_id!=null && email_id.length()>0){
        	edit_feedetail_emailid.setText(""+email_id);
        }
        
        
        if(mobile_no!=null && mobile_no.length()>0){
        	edit_feedetail_mobilenumber.setText(""+mobile_no);
        }
        
        
        if(billing_address!=null && billing_address.length()>0){
        	edit_feedetail_address.setText(""+billing_address);
        }
        
        
        if(UserSystemTransactionID!=null && UserSystemTransactionID.length()>0 )
        {
        	text_transaction_idhere.setText("System Transaction id :- " + UserSystemTransactionID);
        }
        
        // For a total of 1500 this shows "Amount:- 1500.0 + charges*".
        text_total.setText("Amount:- " + this.total+" + charges*");
        
        Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1; single digits are padded below, so month
		// index 2 becomes "03" and day 7 becomes "07", giving dd/MM/yyyy.
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		if (month.length() == 1) {
			month = "0" + month;
		}
		if (day.length() == 1) {
			day = "0" + day;
		}
		String year = String.valueOf(c.get(Calendar.YEAR));
		paymentdate = day + "/" + month + "/" + year;
        
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnHome:
			Intent main=new Intent(getApplicationContext(),
					Parent_MainPage.class);
			// Starts the dashboard as the root of a fresh task, clearing this payment screen and
			// everything under it.
			main.addCategory(Intent.CATEGORY_HOME);
			main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(main);
			finish();
			break;
		case R.id.btnback:
			finish();
			break;
		
		case R.id.btn_feepaydetail_cancel:
			finish();
			break;
			
		case R.id.btn_feepaydetail_proceed:
			// Fields are checked in order and only the first failure is alerted. Email must also
			// pass isValidEmailId, while mobile number and address are only checked for being
			// non-empty.
			if(edit_feedetail_name.getText().toString().trim().length() == 0){
				utilObj.alert(this,"Please enter the Name.");
				}else if(edit_feedetail_emailid.getText().toString().trim().length() == 0){
					utilObj.alert(this,"Please enter the Email ID.");
				}else if(!utilObj.isValidEmailId(edit_feedetail_emailid.getText().toString().trim())){
					utilObj.alert(this,"Please enter valid Email ID.");		
				}else if(edit_feedetail_mobilenumber.getText().toString().trim().length() == 0){
					utilObj.alert(this,"Please enter the Mobile Number.");			
				}
				else if(edit_feedetail_address.getText().toString().trim().length() == 0){
					utilObj.alert(this,"Please enter the Billing Address.");
				}
				else
				{

					AlertDialog.Builder builder = new AlertDialog.Builder(
							FeePayDetail.this);
					builder.setTitle("Payment gateway");
					builder.setMessage("Do you want to Proceed?");
					builder.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int which) {
									
									// A null login token is treated as an expired session; a
									// network check result of 1 is the only one that continues.
									if (Singlton.getInstance().logintoken != null) {
										if (utilObj.checkingNetworkConncetion(FeePayDetail.this) == 1) {
											
											String url=Singlton.getInstance().BaseUrl+"restserviceimpl.svc/JpostInitiatePayment";
											String newNarration = edit_feedetail_address
													.getText()
													.toString().trim();

											// the post data is slash-separated, so slashes in the address are swapped out
											if (newNarration
													.contains("/")) {
												// For example, "Flat 4/2" becomes "Flat 4\2". The
												// name gets the same replacement below, but email
												// and mobile do not.
												newNarration = newNarration
														.replace(
																"/",
																"\\");

											}

											
											String postdata = "" +  Singlton.getInstance().UID
													+ "/"
													+  Singlton.getInstance().AcaStart + "/"
													+ transaction_id
													+ "/"
													+ edit_feedetail_name
															.getText()
															.toString()
															.trim()
															.replace("/", "\\")
													+ "/"
													+ edit_feedetail_emailid
															.getText()
															.toString()
															.trim()
													+ "/"
													+ edit_feedetail_mobilenumber
															.getText()
															.toString()
															.trim()
													+ "/" + newNarration;

											// Both tasks are started back to back; the gateway
											// request does not wait for or use the
											// initiate-payment reply.
											new AsyncTaskHelperInitializePayment(
													url,FeePayDetail.this,postdata).execute();
											
											new AsyncTaskPayment().execute();
											
							
										} else {
											utilObj.intenetAlert(FeePayDetail.this);
										}

									} else {
										ApplicationUtils.alertSessionExpire(FeePayDetail.this);
									}
									
								 }
							});
					
					builder.setNeutralButton("Cancel", null);
					builder.show();
					
				
					}
			break;
			
		default:
			break;
		}
		
	}
	
	/**
	 * Posts the payment record in the background and reads the JSON reply on the UI thread.
	 */
	private class AsyncTaskHelperInitializePayment extends AsyncTask<Void, Void, Void> {
		String url="",result="";
		Connection con;
		String postdate;
		
		public AsyncTaskHelperInitializePayment(String url,Context
				 context,String postdate)
			{
			
			
		this.url = url;
		// Fetched on the UI thread; if the factory returns null, no post is made and result stays
		// empty.
		con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
		this.postdate = postdate;
		
			}
			
		@Override
		protected Void doInBackground(Void... params) {
			if(con != null){
			result = con.commonPost(url, postdate,1);
			}
			Log.d("Initialize Payment Sms", result);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			JSONObject jobject;
			// Expects a JSON array whose first object may carry a Status. Any parse error, such as
			// a non-array body, is printed and not shown to the user.
			try {
				if(this.result !=null && this.result.length()!=0 && !this.result.equals(null)){
				JSONArray jsonarray=new JSONArray(this.result);
				jobject=jsonarray.getJSONObject(0);
				if (jobject.has("Status") && jobject.getString("Status") != null) {
				if(jobject.getString("Status").equalsIgnoreCase("-1")){
					
					}
				}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}
		
		
	
	}
	
	/**
	 * Requests the gateway redirect data with the merchant credentials and form values, then
	 * parses the returned XML stream on the UI thread.
	 */
	private class AsyncTaskPayment extends AsyncTask<Void, Void, Void>{
		ProgressDialog progressDialog;
		Connection con;
		InputStream is;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is cancelable, but cancelling it does not stop the task; it is dismissed
			// in onPostExecute.
			progressDialog = new ProgressDialog(FeePayDetail.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
			Log.d("Post values", ""+total+"-"+transaction_id+"-"+""+paymentdate+"-"+clientcode);
			// Clearing these first means a failed call leaves all four values empty, so the toast
			// branch runs instead of a URL built from an earlier attempt.
			urlresponse = "";ttype="";tempTxnId="";token="";txnStage="";
			if(con != null)
			{
				String tname = edit_feedetail_name.getText().toString().trim();
				String tmobile = edit_feedetail_mobilenumber.getText().toString().trim();
				String temail = edit_feedetail_emailid.getText().toString().trim();
				String taddress = edit_feedetail_address.getText().toString().trim();
						
			 is = con.connectionPayment(firsturl,MerchantLoginID,MerchantPassword, prodid,""+total, clientcode,UserSystemTransactionID,MerchantAccountNo,paymentdate,tname,tmobile,temail,taddress);
			} 
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// A null stream skips parsing, so the four values stay empty and the user gets the
			// toast.
			if (is != null) {
				
				Log.d("run", "1");
				try {
					XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
					// With namespace processing off, getName returns the raw tag name that
					// parseXML compares.
					parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false); 
					Log.d("run", "2");
					parser.setInput(is,null);
					Log.d("run", "3");
					parseXML(parser);
					Log.d("run", "6");
					
				} catch (XmlPullParserException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			progressDialog.dismiss();
			
			
			// Each bracketed placeholder is replaced by the matching parsed value below.
			String agrs="?ttype=[1]&tempTxnId=[2]&token=[3]&txnStage=[4]";
			
			String urls = firsturl+agrs;
			// All four values are required. For example, ttype "S", tempTxnId "77", token "ab",
			// txnStage "1" give firsturl?ttype=S&tempTxnId=77&token=ab&txnStage=1.
			if(ttype.length() > 0 && tempTxnId.length() > 0 && token.length() > 0 && txnStage.length() > 0){
				
				String finalurl= urls.replace("[1]", ""+ttype).replace("[2]", ""+tempTxnId).replace("[3]", ""+token).replace("[4]", ""+txnStage);
				Log.d("url final 2 open wb vw", finalurl);
				// Opened for a result; the reply comes back to onActivityResult under
				// REQUEST_CODE.
				WebviewActivity.callWebview(FeePayDetail.this, finalurl, REQUEST_CODE,"fee");
			}
			else{
				Toast.makeText(FeePayDetail.this,"Unable to load payment gateway. Please try later.", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Must match the code checked in onActivityResult; any other code is ignored there.
	 */
	int REQUEST_CODE = 1;
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed web view results are ignored without any message.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            Log.d("Wb vw Data on Activity", data.toString());
            new WebviewResultReader(this).execute(data);
        }
    }
	
	/**
	 * Shows a progress dialog while it reads the URI returned by the web view, then shows that URI
	 * as a toast.
	 */
	public class WebviewResultReader extends AsyncTask<Intent, Void, Void> {
        private Context mContext;
        private ProgressDialog mProgressDialog;

        public WebviewResultReader(Context context) {
            this.mContext = context;
            // Built in the constructor, so the task must be created on the UI thread, as
            // onActivityResult does.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setTitle("Wait");
            mProgressDialog.setMessage("Reading result...");

        }

        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            if (null != mProgressDialog) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        protected Void doInBackground(Intent... intents) {
            Intent data = intents[0];
            Uri uri = data.getData();
            final String text = ""+uri.toString();
            // toasts must be shown from the UI thread
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(FeePayDetail.this, text, Toast.LENGTH_SHORT).show();
                }
            });
            return null;
        }
    }
	
	/**
	 * Walks the XML events once. The text of a url tag goes to urlresponse, and param tags are
	 * assigned by position: 1st to ttype, 2nd to tempTxnId, 3rd to token, 4th to txnStage. A fifth
	 * or later param only advances the counter. With just two params, token and txnStage stay
	 * empty and the caller shows the toast.
	 */
	private void parseXML(XmlPullParser parser) throws XmlPullParserException,IOException
		{  
			int eventType = parser.getEventType();
			
			urlresponse="";
			ttype="";
			tempTxnId="";
			token="";
			txnStage="";
		    // Counts param tags across the whole document, not per parent element.
		    int param=1;
			while (eventType != XmlPullParser.END_DOCUMENT)
			{    
				String name = null;    
				switch (eventType)
				{      
				case XmlPullParser.START_DOCUMENT:      
					break;      
				case XmlPullParser.START_TAG:        
					name = parser.getName();        
					// The match ignores case, so a tag written "URL" is also read.
					if (name.equalsIgnoreCase("url") || name == "url")
					{   
						// nextText reads the element's text and leaves the parser on its end tag,
						// so the next() below moves past it.
						urlresponse=parser.nextText();
					}
					else if(name.equalsIgnoreCase("param") || name == "param")
					{
						if(param==1){
						ttype=parser.nextText();
						}else if(param==2){
							tempTxnId=parser.nextText();
						}else if(param==3){
							token=parser.nextText();
						}else if(param==4){
							txnStage=parser.nextText();
						}		  
				    param=param+1;
					}    
					break; 
				// End tags are read but change nothing.
				case XmlPullParser.END_TAG:        
					name = parser.getName();        
				   
				    break;
				}
				eventType = parser.next();
			}
		}  

}
