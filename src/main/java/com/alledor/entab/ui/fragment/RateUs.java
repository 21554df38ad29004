/*
 * Shows a star rating screen and sends the chosen rating to a feedback web service. Five stars go
 * straight to the service and, once the reply is accepted, open the app's store listing. One to
 * four stars open a popup where the user picks an option and may type a comment before sending.
 * Both paths rebuild sc in schoolURLName, join the same fields into a pipe-separated string that
 * utilObj encrypts, and append it to a REST path fetched by an AsyncTask. On an accepted reply, a
 * date 60 days ahead is saved under a key chosen by user type.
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
import android.view.ViewGroup.LayoutParams;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RateUs extends Fragment{
	RatingBar ratebar;
	Button submit;
	TextView btn;
	TextView count;
	EditText comment;
	/**
	 * Position of the chosen popup option, counted from 1 and sent as the third field; "0" means
	 * nothing was chosen.
	 */
	String checkedid;
	 String schoolurl;
	 /**
	  * Set on every star-button click, e.g. "3.0". The popup submit reuses it, which works because
	  * the popup is only opened from that click.
	  */
	 String rating;
	 ImageView imgview;
	 /**
	  * Device string sent in every request: manufacturer, model and OS release joined by hyphens,
	  * plus a fixed suffix, e.g. "Maker-Model-13-11.9".
	  */
	 String phonemodel=Build.MANUFACTURER+"-"+Build.MODEL+"-"+Build.VERSION.RELEASE+"-11.9";
	 Typeface typeface;
	 RelativeLayout main;
	 TextView rateicon;
     String value;
     private SharedPreferences loginRetrieve;
     String nxtdate;
     /**
      * School identifier built by schoolURLName; both send paths call it before reading sc.
      */
     String sc;
     private UtilInterface utilObj;
     /**
      * Kept as a field so the close button and AsyncTaskHelper1 can dismiss the popup.
      */
     PopupWindow ppwndw;
     RadioGroup rdogrp;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Fetched before inistilaize so the click listeners registered there can reach encrypt
			// and the network check.
			utilObj = (UtilInterface) InstanceFactory.getInstance()
					.getServiceObject("util");
			View v = inflater.inflate(R.layout.rate_us, container, false);
			inistilaize(v);
			
			return v;
		}
		/****
		 * intitialize the widgets
		 *****/
		public void inistilaize(View v){
			
			// main is looked up only for user type 1 and stays null otherwise.
			if(Singlton.getInstance().UserTypeID==1){
				main=(RelativeLayout)v.findViewById(R.id.mainn);
			}
			Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),"pt_semibold.ttf");
			// The next-prompt dates written after a successful send go into this same "login" file.
			loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
			typeface=Typeface.createFromAsset(getActivity().getAssets(),"untitled-font-4.ttf");
			 ratebar=(RatingBar)v.findViewById(R.id.ratingBar);
			 btn=(TextView)v.findViewById(R.id.ratebtn);
			 btn.setTypeface(tf);
			 RelativeLayout lin=(RelativeLayout)v.findViewById(R.id.fgfgfgfg);
			 LinearLayout foote=(LinearLayout)v.findViewById(R.id.footer);

				// Header and footer tint depends on user type: types 3 and 1 each have their own
				// colour, and every other type shares a third.
				if(Singlton.getInstance().UserTypeID==3){
					
					lin.setBackgroundColor(Color.parseColor("#e5b584"));
				      foote.setBackgroundColor(Color.parseColor("#e5b584"));
				}else if(Singlton.getInstance().UserTypeID==1){
					lin.setBackgroundColor(Color.parseColor("#35719E"));
				      foote.setBackgroundColor(Color.parseColor("#35719E"));
				}else{
					lin.setBackgroundColor(Color.parseColor("#dfc75d"));
				      foote.setBackgroundColor(Color.parseColor("#dfc75d"));
				}
			 rateicon=(TextView)v.findViewById(R.id.rateicon);
			 imgview=(ImageView)v.findViewById(R.id.imageView);
			 rateicon.setTypeface(typeface);
			 rateicon.setTextColor(Color.WHITE);
			 // Maps whole-star ratings 1 to 5 to matching images; any other value, such as 0 or
			 // one that is not a whole number, shows the default logo.
			 ratebar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				    public void onRatingChanged(RatingBar ratingBar, float rating,
				                boolean fromUser) {
				        
				        if (ratingBar.getRating() == 1)imgview.setImageResource(R.drawable.emoj1);
				        else if (ratingBar.getRating() == 2)imgview.setImageResource(R.drawable.emoj2); 
				        else if (ratingBar.getRating() == 3)imgview.setImageResource(R.drawable.emoj3);
				        else if (ratingBar.getRating() == 4)imgview.setImageResource(R.drawable.emoj4);
				        else if (ratingBar.getRating() == 5)imgview.setImageResource(R.drawable.emoj5);
				       else imgview.setImageResource(R.drawable.entb_lg);
				    }
				});
			 btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// String.valueOf on a float gives e.g. "4.0", so substring(0, 1) below
						// yields the digit "4".
						rating=String.valueOf(ratebar.getRating());
						// Five stars skip the popup: the option is fixed to "4" and the comment to
						// "Excellent". A null logintoken means the session has ended, so the user
						// gets the expiry alert instead of a send.
						if(ratebar.getRating()==5.0){
							if(Singlton.getInstance().logintoken!=null){
								schoolURLName();
								
								// The query holds the same fields as the path, pipe-separated, and
								// its encrypted form is the last path segment. E.g. sc "ABC(
								// abc.example)UT-3", UID 12 and five stars give "ABC(
								// abc.example)UT-3|12|4|5|", then the device string and
								// "|Excellent".
								String query = sc +"|"
										+ Singlton.getInstance().UID + "|"+ "4|"
										+ rating.substring(0, 1) + "|"+ phonemodel+"|Excellent";
								String finalURL = "https://www.schoolfeedback.example/restserviceimpl.svc/JApplicationFeedback/"+ sc+ "/" + Singlton.getInstance().UID
										+ "/"+ "4" +"/"+ rating.substring(0, 1) +"/" + phonemodel
										+ "/Excellent" +"/"+utilObj.encrypt(query);
										
								// A return of 1 from the network check means connected; any other
								// value shows the no-internet alert.
								if(utilObj.checkingNetworkConncetion(getActivity())==1){
									new AsyncTaskHelper5(finalURL).execute();
								}else{
									utilObj.intenetAlert(getActivity());
								}
							}else{
								ApplicationUtils.alertSessionExpire(getActivity());
							}
						}else if(ratebar.getRating()<5&&ratebar.getRating()>0){
							
							// Ratings above 0 and below 5 open the feedback popup; a rating of 0
							// falls through to the toast below.
							showFeedBack();
							
						}else{
							Toast.makeText(getActivity(), "Please Select the Star for Rating Us", Toast.LENGTH_SHORT).show();
						}
					}
				});
			
			    // Type 3 gets a different header logo; tapping the logo opens the vendor's website
			    // in a browser.
			    ImageView headerTextLogin11=(ImageView)v.findViewById(R.id.headerTextLogin11);
			    headerTextLogin11.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
				if(Singlton.getInstance().UserTypeID==3){
					headerTextLogin11.setImageDrawable(getResources().getDrawable(R.drawable.logo));
				
				}
				  headerTextLogin11.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.schoolvendor.example"));
				        startActivity(i);
					}
				});
	   
		}
		
			public void schoolURLName(){
				// The branch depends on whether BaseUrl contains "https" anywhere, not only at the
				// start.
				if(Singlton.getInstance().BaseUrl.contains("https"))
				{
					schoolurl = (Singlton.getInstance().SchoolName + "(" + Singlton.getInstance().BaseUrl + ")UT-" + Singlton.getInstance().UserTypeID);
					sc = schoolurl.replace("/", "").replace("'", "").replace("https:", " ");
					Log.e("sc_data_s", "====>>" + sc);
				}
				else
				{
					schoolurl = (Singlton.getInstance().SchoolName + "(" + Singlton.getInstance().BaseUrl + ")UT-" + Singlton.getInstance().UserTypeID);
					sc = schoolurl.replace("http:", " ").replace("/", "").replace("'", "");
					Log.e("sc_data", "====>>" + sc);
				}
				
				
			}
			/**
			 * Opens the full-screen feedback popup, styles it by user type and wires its close and
			 * submit buttons. Submit reads rating, which the star button's click has already set.
			 */
			public void showFeedBack(){
				LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.feedback, null);
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
               ppwndw = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                ppwndw.setOutsideTouchable(true);
                // Focusable lets the comment field take keyboard input inside the popup.
                ppwndw.setFocusable(true);
                ppwndw.update();
                ppwndw.setWindowLayoutMode(400, 400);
               
              ppwndw.setContentView(popupView);
              ppwndw.showAtLocation(popupView, Gravity.CENTER, 1, 1);
                Typeface typeface=Typeface.createFromAsset(getActivity().getAssets(), "hwa_hwai_font.ttf");
                Typeface typeface1=Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
		        TextView btnclose = (TextView) popupView.findViewById(R.id.btnFeePopup);
		        comment=(EditText)popupView.findViewById(R.id.cmnt);
		        count=(TextView)popupView.findViewById(R.id.count);
		        TextView fdbck=(TextView)popupView.findViewById(R.id.fdbck);
		        TextView hdng=(TextView)popupView.findViewById(R.id.hdng);
		        RelativeLayout header=(RelativeLayout)popupView.findViewById(R.id.header_popup);
		        
		        comment.clearFocus();
		        comment.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
							int arg3) {
						
					}
					
					@Override
					public void afterTextChanged(Editable arg0) {
					       
				        // Shows the current length against 100, e.g. 7 characters show "7/100".
				        int len=arg0.toString().length();
				        count.setText(String.valueOf(len)+"/100");
						
					}
				});
		        
		        
		        submit=(Button)popupView.findViewById(R.id.submit);
		        
		        // Types 7 and 4 recolour the popup header and submit button; other types keep the
		        // layout's colours.
		        if(Singlton.getInstance().UserTypeID==7||Singlton.getInstance().UserTypeID==4){
					
					
					header.setBackgroundColor(Color.parseColor("#dfc75d"));
					
					submit.setBackgroundColor(Color.parseColor("#dfc75d"));
				}
		        rdogrp=(RadioGroup)popupView.findViewById(R.id.radiogroup);
		        submit.setTypeface(typeface);
		        comment.setTypeface(typeface);
		        count.setTypeface(typeface);
		         
		        hdng.setTypeface(typeface);
		        fdbck.setTypeface(typeface);
		        btnclose.setTextColor(Color.WHITE);
		        btnclose.setTypeface(typeface1);
		        btnclose.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                ppwndw.dismiss();
		            }
		        }); 
		ppwndw.showAtLocation(popupView, Gravity.CENTER, 1, 1);
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Singlton.getInstance().logintoken!=null){
					// With no option checked the id is -1, findViewById returns null and
					// indexOfChild gives -1, so checkedid becomes "0". The first option gives "1".
					int selectedId = rdogrp.getCheckedRadioButtonId();
		 
					// find the radiobutton by returned id
					View radioButton = rdogrp.findViewById(selectedId);
					int childCount = rdogrp.indexOfChild(radioButton);
					checkedid=String.valueOf(childCount+1);
					
					if(checkedid.contains("0")){
						Toast.makeText(getActivity(),"Please Select an Option", Toast.LENGTH_SHORT).show();
					}
					else if(comment.getText().length()==0 && checkedid.contains("4")){
						Toast.makeText(getActivity(), "Please Leave a Comment", Toast.LENGTH_SHORT).show();
					}
					else{
					
						schoolURLName();
						
						// An empty comment is sent as "0", which keeps the comment path segment
						// non-empty.
						if(comment.getText().length()==0){
							value="0";
						}else{
							value=comment.getText().toString();
						}
						// The path carries the Uri-encoded comment, while the encrypted query
						// carries it raw.
						String query = sc + "|"+ Singlton.getInstance().UID + "|"+ checkedid +"|"+ rating.substring(0, 1) +"|" + phonemodel +"|" + value ;
						String finalURL = "https://www.schoolfeedback.example/restserviceimpl.svc/JApplicationFeedback/"+ sc+ "/" + Singlton.getInstance().UID
								+ "/"+ checkedid+"/"+ rating.substring(0, 1) +"/" + phonemodel
								+ "/" + Uri.encode(value)+"/"+utilObj.encrypt(query);
								
		                if(utilObj.checkingNetworkConncetion(getActivity())==1){
		                    new AsyncTaskHelper1(finalURL).execute();
						}	else{
						    utilObj.intenetAlert(getActivity());
					     }
					}
				}else{
					ApplicationUtils.alertSessionExpire(getActivity());
				}
			}
			 
		});
		}
			/**
			 * Sends a popup submission on a background thread and, on an accepted reply, closes
			 * the popup and stores the next date. A spinner shows from onPreExecute until
			 * onPostExecute ends.
			 */
			class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        Connection con;
        ProgressDialog dialog;
        String url;
        String result = "";
        public AsyncTaskHelper1(String _url) {
            url = _url;
            // The "request" service object; if it is null, no call is made and result stays empty.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(),
    				android.R.style.Theme_DeviceDefault));
    		dialog.setCancelable(true);
    		dialog.setMessage("Loading...");
    		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // Runs off the main thread; onPostExecute reads the reply text back from result.
                result = con.connectionResult(url);
            }
            System.out.println("result............." + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void res) {
            // An empty reply shows nothing and only closes the spinner. A non-empty reply counts
            // as accepted only if it contains the thanks text.
            if (result.length() != 0)
            {            	
            	if(result.contains("Thanks for your Feedback")){
            		try{
                		Toast.makeText(getActivity(),"Thanks for your Feedback.", Toast.LENGTH_LONG).show();
            			ppwndw.dismiss();
            			// Adds 60 days to now and formats the result as day/month/year with
            			// two-digit day and month. The key depends on user type, and types other
            			// than 1, 3, 4 and 7 store nothing.
            			DateFormat date = new SimpleDateFormat("dd/MM/yyyy");
                		Date dt=new Date();
                		Calendar c = Calendar.getInstance(); 
                		c.setTime(dt); 
                		c.add(Calendar.DATE, 60);
                		dt = c.getTime();
                		nxtdate = date.format(dt);
                		SharedPreferences.Editor editor=loginRetrieve.edit();
						if(Singlton.getInstance().UserTypeID==1){
							editor.putString("staffnxtdate", nxtdate);
							editor.commit();
						}else if(Singlton.getInstance().UserTypeID==3){
							editor.putString("nxtdate", nxtdate);
							editor.commit();
						}else if(Singlton.getInstance().UserTypeID==4){
							editor.putString("mngmtnxtdate", nxtdate);
							editor.commit();
						}else if(Singlton.getInstance().UserTypeID==7){
							editor.putString("prncplnxtdate", nxtdate);
							editor.commit();
						}
            			
            			}catch(Exception e){
            				// Any exception is only printed; the spinner dismissal after the block
            				// still runs.
            				e.printStackTrace();
            			}
            		}else{
            			if(getActivity()!=null) Toast.makeText(getActivity(),"Not Sent.", Toast.LENGTH_LONG).show();
            		}
            }
            dialog.dismiss();
        	super.onPostExecute(res);
        }
    }
	/**
	 * Same request flow as AsyncTaskHelper1 but for five-star ratings, so there is no popup to
	 * close. On acceptance it stores the next date and then opens the app's store listing.
	 */
	class AsyncTaskHelper5 extends AsyncTask<Void, Void, Void>
	{
		Connection con;
		ProgressDialog dialog;
		String url;
		String result="";
		AsyncTaskHelper5(String _url)
		{
			url = _url;
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");	
		}
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(),
    				android.R.style.Theme_DeviceDefault));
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
	        protected void onPostExecute(Void res) {
	            if (result.length() != 0) {
	            	if(result.contains("Thanks for your Feedback")){
	            		try{
	            			
	            		DateFormat date = new SimpleDateFormat("dd/MM/yyyy");
                		Date dt=new Date();
                		Calendar c = Calendar.getInstance(); 
                		c.setTime(dt); 
                		c.add(Calendar.DATE, 60);
                		dt = c.getTime();
                		nxtdate = date.format(dt);
                		SharedPreferences.Editor editor=loginRetrieve.edit();
						if(Singlton.getInstance().UserTypeID==1){
							editor.putString("staffnxtdate", nxtdate);
							editor.commit();
						}else if(Singlton.getInstance().UserTypeID==3){
							editor.putString("nxtdate", nxtdate);
							editor.commit();
						}else if(Singlton.getInstance().UserTypeID==4){
							editor.putString("mngmtnxtdate", nxtdate);
							editor.commit();
						}else if(Singlton.getInstance().UserTypeID==7){
							editor.putString("prncplnxtdate", nxtdate);
							editor.commit();
						}
	            		
	            		// Closed before the store listing opens.
	            		dialog.dismiss();	
                		 // ACTION_VIEW with the store URL for this app's package.
                		 Intent intent = new Intent(Intent.ACTION_VIEW);						
							intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.alledor.entab.ui"));
							getActivity().startActivity(intent);
	            			}catch(Exception e){
	            				e.printStackTrace();
	            			}
	            		}else{
	            			if(getActivity()!=null) Toast.makeText(getActivity(),"Not Sent.", Toast.LENGTH_LONG).show();
	            		}
	            }
	            // the spinner must also close when the feedback was not accepted
	            dialog.dismiss();
	        	super.onPostExecute(res);
	        }

		
	}
	
	/**
	 * Only delegates to the superclass; no tasks or popup are cleaned up here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
