/*
 * An Activity that shows the syllabus entries for the current student. onCreate sets the layout,
 * fetches the util service, styles the header, footer and status bar in inistilaize, then calls
 * loadData to POST "UID/AcaStart/idpost/S" to the jgetsyllabustt endpoint. AsyncTaskHelper shows a
 * spinner dialog, posts the request off the UI thread, then parses the JSON array into
 * TimeNsyllabus objects in the static Constants.timNsyllabus array and fills the matching
 * entryDate list. If any entries parse, both are handed to TimeNSyllabusAdapter; otherwise a
 * status image replaces the list. onClick handles the back and home buttons with a slide
 * animation.
 */
package com.alledor.entab.ui.fragment;

import android.app.Activity;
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
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alledor.entab.adaptors.TimeNSyllabusAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.quavevan.navigationdrawer.model.TimeNsyllabus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyllabusFragment extends Activity implements View.OnClickListener
{
    private ListView mListIndex;
    Typeface typefacedd;
    protected RelativeLayout idTop;
    /**
     * Runs parallel to Constants.timNsyllabus, so entry i of each comes from the same JSON object.
     */
    private ArrayList<String> entryDate;
    TextView count;
	/**
	 * This image is shown in place of the list when the response holds no entries or fails to
	 * parse.
	 */
	private ImageView tvMsg;
	protected RelativeLayout main;
	SharedPreferences loginRetrieve;

    private UtilInterface utilObj;


	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syllbs_lyt);
		utilObj=(UtilInterface)InstanceFactory.getInstance().getServiceObject("util");
		inistilaize();
		loadData();
    } 
	@Override
	public void onResume() {
		super.onResume();
	} 
	@Override
	public void onBackPressed() {
		// The activity is finished and its exit animation is set before the superclass handles the
		// back press.
		finish();
	    overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
	    super.onBackPressed();
	}
	private void inistilaize()
	{
		loginRetrieve = getSharedPreferences("login", Context.MODE_PRIVATE);
		this.idTop = (RelativeLayout) findViewById(R.id.idTop);
		this.mListIndex = (ListView) findViewById(R.id.mListIndex);
		tvMsg = (ImageView) findViewById(R.id.tvStatusMsg);
	 	// Only typefacedd is kept in a field, because the adapter needs it after initialisation,
	 	// while the other three typefaces are used just here.
	 	Typeface typeface = Typeface.createFromAsset(getAssets(), "calibri.ttf");
	    Typeface typeface_icon = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");
	    Typeface typeface_back = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
		typefacedd = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
		RelativeLayout main =(RelativeLayout) findViewById(R.id.main);
		main.setBackgroundColor(Color.WHITE);
		this.idTop.setVisibility(View.GONE);
		TextView btnHome = (TextView) findViewById(R.id.btnHome);
		count=(TextView) findViewById(R.id.num_details);
		btnHome.setTypeface(typeface_icon);
		btnHome.setTextColor(Color.WHITE);
		TextView btnback = (TextView) findViewById(R.id.btnback);
		btnback.setTypeface(typeface_back);
		btnback.setTextColor(Color.WHITE);
		TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
		tvWelcome.setText("Syllabus");
		tvWelcome.setTypeface(typeface);
		TextView txt_syllbs = (TextView) findViewById(R.id.icon_syllabus);
		txt_syllbs.setText("\uE0F2");
		txt_syllbs.setTypeface(typefacedd);
		txt_syllbs.setTextColor(Color.WHITE);
		RelativeLayout header =(RelativeLayout) findViewById(R.id.header);
		header.setBackgroundColor(Color.parseColor("#018740"));
		ImageView tv = (ImageView) findViewById(R.id.headerTextLogin11);
		tv.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
		TextView headerText = (TextView) findViewById(R.id.headerTextLogin1);
		headerText.setVisibility(View.GONE);
		LinearLayout lv=(LinearLayout)findViewById(R.id.footer);
		lv.setBackgroundColor(Color.parseColor("#018740"));
		tvWelcome.setTextColor(Color.WHITE);
		// setStatusBarColor exists only from API 21, and the window must draw system bar
		// backgrounds with translucency cleared for the color to show.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.stts_grrenstatusbar));
		}
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
				startActivity(browserIntent);
			}
		});
	}
	private void loadData() {

		if (Singlton.getInstance().logintoken!=null)
		{
			// With UID 7, AcaStart A and idpost 42, this gives the body "7/A/42/S", which ends in
			// the literal segment S.
			String postdata=Singlton.getInstance().UID+"/"
					+Singlton.getInstance().AcaStart
					+"/"+Singlton.getInstance().idpost+"/S";
			String	url= Singlton.getInstance().BaseUrl +"restserviceimpl.svc/jgetsyllabustt";
			// The application context is used for both the network check and the alerts.
			int chkInternet = utilObj.checkingNetworkConncetion(getApplication());
			if (chkInternet == 1)
				new AsyncTaskHelper(url,postdata).execute();
			else
				utilObj.intenetAlert(getApplication());
		}
		else
		{
			ApplicationUtils.alertSessionExpire(getApplication());
		}
	}
	
	public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
		String url = "";
		String postdata;
		Connection con;
		String result = "";
		ProgressDialog dialog;

		public AsyncTaskHelper(String url, String postdata) {
			this.url = url;
			this.postdata=postdata;
			con = (ConnectionImpl) InstanceFactory.getInstance()
					.getServiceObject("request");
			// The list is created anew for each task, so dates from an earlier load do not pile up
			// before the new ones.
			entryDate= new ArrayList<>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The ContextThemeWrapper gives the dialog the device default theme. Because it is
			// cancelable, the user can dismiss it, but that does not stop the request.
			dialog = new ProgressDialog(new ContextThemeWrapper(SyllabusFragment.this, android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (con != null)
				result = con.commonPost(url, postdata,1);
			System.out.println("time load"+result);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			// On an empty response the list and status image keep the visibility they were given
			// in the layout, and the dialog is still dismissed.
			if (result.length() != 0 && result!=null) {

				try {
					JSONArray jobjt= new JSONArray(result);

					// The shared static array is replaced on each successful parse and sized to
					// the response, so three JSON objects give three slots.
					Constants.timNsyllabus=new TimeNsyllabus[jobjt.length()];
									
					for(int i=0;i<jobjt.length();i++)
					{
						JSONObject jObj = jobjt.getJSONObject(i);
						// optString yields "" when EntryDate is absent, so entryDate still gets
						// one element per object and stays aligned with the array.
						entryDate.add(jObj.optString("EntryDate"));
						TimeNsyllabus k =new TimeNsyllabus();
						// Each of the six fields falls back to "" when its key is absent, so the
						// adapter never receives a null path or title.
						if(jObj.has("ID"))
						{
							k.setId(""+jObj.getString("ID"));
						}
						else
						{
							k.setId("");
						}
						if(jObj.has("Title"))
						{
							k.setTitle(""+jObj.getString("Title"));
						}
						else
						{
							k.setTitle("");
						}
						if(jObj.has("Vdate"))
						{
							k.setV_date(""+jObj.getString("Vdate"));
						}
						else
						{
							k.setV_date("");
						}
						if(jObj.has("FilePath"))
						{
							k.setPath_1(""+jObj.getString("FilePath"));
						}
						else
						{
							k.setPath_1("");
						}
						if(jObj.has("FilePath2"))
						{
							k.setPath_2(""+jObj.getString("FilePath2"));
						}
						else
						{
							k.setPath_2("");
						}
						if(jObj.has("FilePath3"))
						{
							k.setPath_3(""+jObj.getString("FilePath3"));
						}
						else
						{
							k.setPath_3("");
						}
						
						Constants.timNsyllabus[i] = k;
					}
					// A response of "[]" parses to a zero-length array and takes the else branch,
					// which hides the list and shows the image.
					if(Constants.timNsyllabus.length>0){
						tvMsg.setVisibility(View.GONE);
						mListIndex.setAdapter(new TimeNSyllabusAdapter(SyllabusFragment.this, typefacedd,Constants.timNsyllabus,entryDate));		
		       	 }
					else{
						mListIndex.setVisibility(View.GONE);
						tvMsg.setVisibility(View.VISIBLE);
					}										
				}  
				catch (JSONException e) 
				{
					e.printStackTrace();
					// A malformed response is handled the same way as an empty array.
					mListIndex.setVisibility(View.GONE);
					tvMsg.setVisibility(View.VISIBLE);
				}												
			}
			dialog.dismiss();
			super.onPostExecute(aVoid);
		}
	}
	
	
	@Override
	public void onClick(View v) 
	{
		// The back button finishes with the slide animation, and the home button returns to
		// Parent_MainPage before finishing.
		switch (v.getId())
		{
			case R.id.btnback:
				finish();
				overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
				break;
				
			case R.id.btnHome:
				Intent intent = new Intent(getApplication(),Parent_MainPage.class);
			    intent.addCategory(Intent.CATEGORY_HOME);
			    // CLEAR_TOP removes activities above an existing Parent_MainPage in its task, and
			    // NEW_TASK is set because the intent is built from the application context.
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
				break;
		}
	}
}
