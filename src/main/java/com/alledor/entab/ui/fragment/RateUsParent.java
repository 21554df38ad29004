/*
 * Shows a rating screen where the user picks one to five stars and sends app feedback to a remote
 * service. The star listener swaps a face image for each whole rating, and the submit button sends
 * five stars straight away. Lower ratings open a popup form with a radio choice and an optional
 * comment. schoolURLName builds the school label that both send paths need, and each send runs in
 * one of two AsyncTask classes. On a success reply, the task saves a date 60 days ahead under a
 * key for the user type, and the five-star task then opens the app's store page.
 */
package com.alledor.entab.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RateUsParent  extends Fragment {
	RatingBar ratebar;
	TextView btn;
	RelativeLayout main;
	/**
	 * Holds the star value as text, e.g. "4.0", set by the main button's click; the popup submit
	 * reads its first character, so the popup path relies on that click having run first.
	 */
	String rating;
	/**
	 * sc holds the school label built by schoolURLName; nxtdate holds the formatted date written
	 * to preferences after a successful send.
	 */
	String  sc,nxtdate;

	String phonemodel;
	TextView rateicon,count;
	EditText comment;
	/**
	 * The "login" preferences, opened in inistilaize and written by both tasks on success, so
	 * inistilaize must run before any task finishes.
	 */
	private SharedPreferences loginRetrieve;
	/**
	 * Created on each showFeedBack call; AsyncTaskHelper1 dismisses it after a successful send.
	 */
	PopupWindow ppwndw;
	ImageView imgview;
	/**
	 * checkedid is the 1-based index of the chosen radio option as text, or "0" when none is
	 * chosen; value is the comment sent, or "0" when the comment is empty.
	 */
	String checkedid,value;
	Typeface typeface;
	Button submit;
	RadioGroup rdogrp;	String schoolurl;
	private UtilInterface utilObj;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		// Taken from the factory before inflating; it supplies encrypt, the network check and the
		// offline alert used by both send paths.
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		
		View rootView = inflater.inflate(R.layout.rate_usparent, container, false);

		inistilaize(rootView);
		return rootView;

	}

	/**
	 * Binds the views, themes header and footer by user type, and wires the star listener, the
	 * rate button and the logo click.
	 */
	public void inistilaize(View rootView) {

		
		int UserType_ID = Singlton.getInstance().UserTypeID;
		
		

	Typeface	tys = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
	// Fetched here so the async tasks can later store the next-date value in the same preferences
	// file.
	loginRetrieve=   (getActivity()).getSharedPreferences("login", Context.MODE_PRIVATE);


	typeface=Typeface.createFromAsset(getActivity().getAssets(),"untitled-font-4.ttf" );
	ratebar=(RatingBar)rootView.findViewById(R.id.ratingBar);
	
	 btn=(TextView)rootView.findViewById(R.id.ratebtn);
	 main=(RelativeLayout)rootView.findViewById(R.id.mainn);
   
	 
	 btn.setTypeface(tys);
	
		RelativeLayout hd=(RelativeLayout)rootView.findViewById(R.id.fgfgfgfg);
		LinearLayout ft=(LinearLayout)rootView.findViewById(R.id.footer);
			// Type 3 gets a green drawable header and a white body, type 1 a blue header and
			// footer, and every other type a gold one.
			if(Singlton.getInstance().UserTypeID==3){
				
				hd.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_drawable_parent_green));
				ft.setBackgroundColor(Color.parseColor("#018740"));
				main.setBackgroundColor(Color.WHITE);
				
			}
		   else if (Singlton.getInstance().UserTypeID == 1) {
		    	
		    	hd.setBackgroundColor(Color.parseColor("#35719E"));
				ft.setBackgroundColor(Color.parseColor("#35719E"));
				

		    }
			else
			{
				hd.setBackgroundColor(Color.parseColor("#dfc75d"));
				ft.setBackgroundColor(Color.parseColor("#dfc75d"));
				
			}
	 rateicon=(TextView)rootView.findViewById(R.id.rateicon);
	 
	 imgview=(ImageView)rootView.findViewById(R.id.imageView);
	 
	 rateicon.setTypeface(typeface);
	
	rateicon.setTextColor(Color.WHITE);
	 ratebar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

         public void onRatingChanged(RatingBar ratingBar, float rating,
                 boolean fromTouch) {
        	 
        	 // Compares the float rating with exact whole numbers, so only ratings of exactly 1 to
        	 // 5 pick a face image.
        	 if(ratingBar.getRating()==1)
             {
            	 imgview.setImageResource(R.drawable.emoj1);

             }
             else if(ratingBar.getRating()==2)
             {
            	 imgview.setImageResource(R.drawable.emoj2);

             }
             else if(ratingBar.getRating()==3)
             {
            	 imgview.setImageResource(R.drawable.emoj3);
             }
             else if(ratingBar.getRating()==4)
             {
            	 imgview.setImageResource(R.drawable.emoj4);

             }
             else if(ratingBar.getRating()==5)
             {
            	 imgview.setImageResource(R.drawable.emoj5);

             }
             else
             {
            	 // Covers 0 and any rating that is not a whole number, falling back to the default
            	 // logo image.
            	 imgview.setImageResource(R.drawable.entb_lg);

             }
         }
     });
	 	
	 btn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			rating=String.valueOf(ratebar.getRating());
			// A full five-star rating skips the popup and sends feedback directly with option code
			// 4 and the fixed text "Excellent".
			if(ratebar.getRating()==5){
				
				if(Singlton.getInstance().logintoken!=null)//if token not expired,do net task 
				{
					// Must run before the payload is built, because it sets sc, which both the
					// plain text and the URL use.
					schoolURLName();
				
					// Device label made of manufacturer, model and OS release joined by dashes,
					// with a fixed "-11.9" suffix.
					String phonedata=Build.MANUFACTURER+"-"+Build.MODEL+"-"+Build.VERSION.RELEASE+"-11.9";
					phonemodel=phonedata;	
					// Pipe-joined payload. For example, with a rating of 5.0,
					// rating.substring(0,1) gives "5", producing sc|UID|4|5|device|Excellent,
					// which is encrypted below.
					String Data=sc+"|"+Singlton.getInstance().UID+"|4|"+rating.substring(0,1)+"|"+phonemodel+"|Excellent";	
			 	String	encryptdata=utilObj.encrypt(Data);
	                // The same fields travel as path segments, and the encrypted payload is added
	                // as the last segment.
	                String appnewurl="https://www.schoolportal.example/restserviceimpl.svc/JApplicationFeedback/"+sc+"/"+Singlton.getInstance().UID+"/4/"+rating.substring(0,1)+"/"+phonemodel+"/Excellent/"+encryptdata;
				  // The task starts only when the network check returns 1; any other value shows
				  // the offline alert instead.
				  if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
					// showing the hourgrlass and implementing threads for background operations <AsyncTask>
					  AsyncTaskHelper5	taks=	new AsyncTaskHelper5(appnewurl);			
					taks.execute();
			 		} else {
			 		utilObj.intenetAlert(getActivity());
			 		}	 
				}
				
				else
				{
					// A null login token sends no request and shows the session-expired alert
					// instead.
					ApplicationUtils.alertSessionExpire(getActivity());//if session expire in case of app
				}
			}
			else if(ratebar.getRating()<6 && ratebar.getRating()>0)
			{
				showFeedBack();
			}
			else
			{
				// Reached only when no star is selected, that is, a rating of 0.
				Toast.makeText(getActivity(), "Please Select the Star for Rating Us", Toast.LENGTH_SHORT).show();
			}
		}
	});
	 
	 // The header logo opens a fixed web page in the browser through an ACTION_VIEW intent.
	 final ImageView img=(ImageView)rootView.findViewById(R.id.headerTextLogin11);
		img.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
		if(Singlton.getInstance().UserTypeID==3){
		img.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
		}
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
	        public void onClick(View v) {
				String url = "http://www.vendor.example";
	            Intent i = new Intent(Intent.ACTION_VIEW);
	            i.setData(Uri.parse(url));
	            startActivity(i);
				
			}
		});

	 
	 
	}
	
//****************************************************School name**************************************************************************************//	
	public void schoolURLName() {
		
		if (Singlton.getInstance().BaseUrl.contains("https"))
		{
			schoolurl = Singlton.getInstance().SchoolName + "(" +Singlton.getInstance().BaseUrl +")"+ "UT-" + Singlton.getInstance().UserTypeID;
			sc = schoolurl.replace("/", "").replace("'", "").replace("https:", " ");
		   	Log.e("sc_data_s", "====>>" + sc);
		}
		else
		{
			schoolurl = Singlton.getInstance().SchoolName + "(" +Singlton.getInstance().BaseUrl +")"+ "UT-" + Singlton.getInstance().UserTypeID;
			sc = schoolurl.replace("http:", " ").replace("/", "").replace("'", "");
		   	Log.e("sc_data", "====>>" + sc);
		}
	}

	/**
	 * Opens the feedback popup for ratings below five, sets up its fonts, colours and character
	 * counter, and wires its close and submit buttons.
	 */
	public void showFeedBack() {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
		      Context.LAYOUT_INFLATER_SERVICE);
		View layout=inflater.inflate(R.layout.feedback_parent, null);

		DisplayMetrics metrics = new DisplayMetrics();
		  getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// create the popup window
		int width = 400;
		int height =400;
		// A full-screen, focusable popup lets the comment field take keyboard input; outside
		// touches may close it.
		ppwndw = new PopupWindow(layout,  ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		ppwndw.setOutsideTouchable(true);
		ppwndw.setFocusable(true);
		ppwndw.update();
		ppwndw.setWindowLayoutMode(width, height);
		ppwndw.setContentView(layout);

		//show dialog popup and gravity center
		ppwndw.showAtLocation(layout, Gravity.CENTER, 1, 1);


		Typeface typeFace=Typeface.createFromAsset(getActivity().getAssets(),"pt_semibold.ttf");
		
		Typeface typeFace4=Typeface.createFromAsset(getActivity().getAssets(),"pt_bold.ttf");
		Typeface typeFace3=Typeface.createFromAsset(getActivity().getAssets(),"untitled-font-6.ttf");
		final TextView popupbtn=(TextView)layout.findViewById(R.id.btnFeePopup);
		 comment=(EditText)layout.findViewById(R.id.cmnt);
		count=(TextView)layout.findViewById(R.id.count);
		TextView fdbck=(TextView)layout.findViewById(R.id.fdbck);
		TextView hdng=(TextView)layout.findViewById(R.id.hdng);
		RelativeLayout hd=(RelativeLayout)layout.findViewById(R.id.header_popup);
		comment.clearFocus();

		// Updates the counter after each edit, so typing 12 characters shows "12/100".
		comment.addTextChangedListener(new TextWatcher() {
	         
		    public void afterTextChanged(Editable s) {
		    	int length=s.toString().length();
		    	count.setText(String.valueOf(length)+"/100");
		     
		    }

		    public void beforeTextChanged(CharSequence s, int start,
		    		int count, int after) {

		    }

		    public void onTextChanged(CharSequence s, int start,
		    		int before, int count) {

		    }

		});

		
		  submit=(Button)layout.findViewById(R.id.submit);
		  
			// Types 7 and 4 get a gold header and submit button in place of the layout's default
			// colours.
			if(Singlton.getInstance().UserTypeID==7|| Singlton.getInstance().UserTypeID==4)
			{
				hd.setBackgroundColor(Color.parseColor("#dfc75d"));
				submit.setBackgroundColor(Color.parseColor("#dfc75d"));
				
			}
		  
		 rdogrp=(RadioGroup)layout.findViewById(R.id.radiogroup);
	
		 submit.setTypeface(typeFace);
		 comment.setTypeface(typeFace);
		 count.setTypeface(typeFace);
		 hdng.setTypeface(typeFace4);
		 fdbck.setTypeface(typeFace);
		 popupbtn.setTextColor(Color.WHITE);
		 popupbtn.setTypeface(typeFace3);
		  // The close icon only dismisses the popup and sends nothing.
		  popupbtn.setOnClickListener(new View.OnClickListener() {
	        	 
	             @Override
	            public void onClick(View v) {
		
		
		        ppwndw.dismiss();
		
	             }
		  });
		ppwndw.showAtLocation(layout, Gravity.CENTER, 1, 1);
		

		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Singlton.getInstance().logintoken!=null)//if token not expired,do net task
				{	int selectedId=rdogrp.getCheckedRadioButtonId();
				View radioButton=rdogrp.findViewById(selectedId);
				   int 	idx = rdogrp.indexOfChild(radioButton);

				  checkedid=String.valueOf(idx+1);
				
				// Rejects a submit with no option chosen, using the "0" produced above.
				if(checkedid.contains("0"))
				
				{
			
					Toast.makeText(getActivity(), "Please Select an Option",Toast.LENGTH_SHORT).show();
				
				}
				else if(comment.getText().length()==0&&checkedid.contains("4"))
				{
					
					Toast.makeText(getActivity(), "Please Leave a Comment", Toast.LENGTH_SHORT).show();
	
				}
				
				else
				{
					// Refreshes sc and the device label just before building the request, in the
					// same format as the five-star path.
					schoolURLName();
					phonemodel=Build.MANUFACTURER+"-"+Build.MODEL+"-"+Build.VERSION.RELEASE+"-11.9";

					// An empty comment is sent as "0", so the payload and URL never carry an empty
					// segment.
					if(comment.getText().length()==0)
					{
						value="0";
					}
					else
					{
						value=comment.getText().toString();
					}

					// Pipe-joined payload: school label, UID, option, first digit of the rating,
					// device and comment, encrypted below.
					String	data=sc+"|"+Singlton.getInstance().UID+"|"+checkedid+"|"+rating.substring(0,1)+"|"+phonemodel+"|"+value;
					String	encryptdata=utilObj.encrypt(data);

			         // Only the free-text comment is passed through Uri.encode before being placed
			         // in the path; the encrypted copy uses the raw text.
			         String newappurl="https://www.schoolportal.example/restserviceimpl.svc/JApplicationFeedback/"+sc+"/"+Singlton.getInstance().UID+"/"+checkedid+"/"+rating.substring(0,1)+"/"+phonemodel+"/"+Uri.encode(value)+"/"+encryptdata;

			         if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
						// showing the hourgrlass and implementing threads for background operations <AsyncTask>
						AsyncTaskHelper1	taks=	new AsyncTaskHelper1(newappurl);			
						taks.execute();
				 		} else {
				 		utilObj.intenetAlert(getActivity());
				 		}
					

				}
				}
				
				else
				{
					ApplicationUtils.alertSessionExpire(getActivity());//if session expire in case of app
				}
				}
		});
	}   
    /**
     * Sends the popup feedback in the background, then on a success reply thanks the user, closes
     * the popup and stores the next date.
     */
    class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
			ProgressDialog dialog;
			String url;
			/**
			 * Stays empty if no connection object is available, so onPostExecute then shows no
			 * message and only closes the spinner.
			 */
			String result = "";
			Connection con;
			

			public AsyncTaskHelper1(String url) {
				this.url = url;
				con = (ConnectionImpl)InstanceFactory.getInstance().getServiceObject("request");
			 			
			}

			protected void onPreExecute() {
				super.onPreExecute();
			
				// The spinner is cancellable and closes at the end of onPostExecute whatever the
				// reply.
				dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(),android.R.style.Theme_DeviceDefault));
				dialog.setCancelable(true);
				dialog.setMessage("Loading...");
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

				dialog.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				if (con != null) {
				result = con.connectionResult(url);
				}
				System.out.println("result............." + result);
				return null;
			}

			@Override
			protected void onPostExecute(Void unused) {
			if (result.length() != 0) {
				// Success is detected only by this phrase in the reply text; any other non-empty
				// reply shows "Not Sent.".
				if (result.contains("Thanks for your Feedback")) {
					try {
						
						Toast.makeText(getActivity(), "Thanks for your Feedback." ,Toast.LENGTH_LONG).show();
						ppwndw.dismiss();
						
						// Takes today's date, adds 60 days and formats it as day/month/year text.
						SimpleDateFormat crunchifyFormat = new SimpleDateFormat("dd/MM/yyyy");
						Date curDate = new Date();   // GETTING CURRENT DATE
						Calendar c = Calendar.getInstance();
						c.setTime(curDate);
					    c.add(Calendar.DATE, 60);
					    Date date1 = c.getTime();    // GETTING CURRENT DATE AFTER ADDING 60 DAYS
				    
					    nxtdate=crunchifyFormat.format(date1);
					    
					   
		  			   // The key depends on user type: 1 uses staffnxtdate, 3 uses nxtdate, 4 uses
		  			   // mngmtnxtdate and 7 uses prncplnxtdate; other types store nothing.
		  			   SharedPreferences.Editor editor = loginRetrieve.edit();
		  			   if(Singlton.getInstance().UserTypeID == 1)
		  			   {
		  				 editor.putString("staffnxtdate",nxtdate);
		  				editor.commit();
		  			   }
		  			   else  if(Singlton.getInstance().UserTypeID == 3)
		  			   {
		  				 editor.putString("nxtdate",nxtdate);
			  				editor.commit();
		  			   }
		  			   
		  			   else  if(Singlton.getInstance().UserTypeID == 4)
		  			   {
		  				 editor.putString("mngmtnxtdate",nxtdate);
			  				editor.commit();
		  			   }
		  			   else  if(Singlton.getInstance().UserTypeID == 7)
		  			   {
		  				 editor.putString("prncplnxtdate",nxtdate);
			  				editor.commit();
		  			   }
					    
			    
					
					
					
					
					}	
				
					catch(Exception e)
					{
						// Any exception while thanking, dismissing or saving is printed and
						// otherwise ignored, so the spinner still closes below.
						e.printStackTrace();
					}
				
				} else {
					// Guards against the fragment being detached before showing the failure toast.
					if (getActivity() != null)
						Toast.makeText(getActivity(), "Not Sent.", Toast.LENGTH_LONG).show();
				}
			}
			dialog.dismiss();
			super.onPostExecute(unused);
		}
     }
    
    /**
     * Sends the five-star feedback, which has no popup, and on success stores the next date and
     * sends the user to the app's store page.
     */
    class AsyncTaskHelper5 extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		String url;
		String result = "";
		Connection con;
		

		AsyncTaskHelper5(String url) {
			this.url = url;
			con = (ConnectionImpl)InstanceFactory.getInstance().getServiceObject("request");
		 			
		}

		protected void onPreExecute() {
			super.onPreExecute();
		
			dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(),android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (con != null) {
			result = con.connectionResult(url);
			}
			System.out.println("result............." + result);
			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {
		// Closes the spinner first, before the store page may be opened below.
		dialog.dismiss();
		if (result.length() != 0) {
			if (result.contains("Thanks for your Feedback")) {
				try {
					
					SimpleDateFormat crunchifyFormat = new SimpleDateFormat("dd/MM/yyyy");
					Date curDate = new Date();   // GETTING CURRENT DATE
					Calendar c = Calendar.getInstance();
					c.setTime(curDate);
				    c.add(Calendar.DATE, 60);
				    Date date1 = c.getTime();    // GETTING CURRENT DATE AFTER ADDING 60 DAYS
			    
				    nxtdate=crunchifyFormat.format(date1);
				    
				   
	  			   SharedPreferences.Editor editor = loginRetrieve.edit();
	  			   if(Singlton.getInstance().UserTypeID == 1)
	  			   {
	  				 editor.putString("staffnxtdate",nxtdate);
	  				editor.commit();
	  			   }
	  			   else  if(Singlton.getInstance().UserTypeID == 3)
	  			   {
	  				 editor.putString("nxtdate",nxtdate);
		  				editor.commit();
	  			   }
	  			   
	  			   else  if(Singlton.getInstance().UserTypeID == 4)
	  			   {
	  				 editor.putString("mngmtnxtdate",nxtdate);
		  				editor.commit();
	  			   }
	  			   else  if(Singlton.getInstance().UserTypeID == 7)
	  			   {
	  				 editor.putString("prncplnxtdate",nxtdate);
		  				editor.commit();
	  			   }
				    
				// Opens the app's store listing through an ACTION_VIEW intent, only after the
				// success reply and the date have been saved.
				Intent  browserIntent = new Intent (Intent.ACTION_VIEW);
				browserIntent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.alledor.entab.ui"));
				getActivity().startActivity(browserIntent);

					 }	
			
				catch(Exception e)
				{
					e.printStackTrace();
				}
			
			} else {
				if (getActivity() != null)
					Toast.makeText(getActivity(), "Not Sent.", Toast.LENGTH_LONG).show();
			}
		}
	
		super.onPostExecute(unused);
	}
 }

}
