/*
 * Shows one message whose fields all arrive as string extras on the launching Intent. onCreate
 * looks up the views and then copies the extras into fields, and onResume writes them into the
 * views and wires the attachment button. The button turns the shown attachment name into a URL
 * under BaseUrl and hands it to a DownloadFile task, after checking the login token and the
 * network. The reply action opens ComposeMail_S with the sender, ids and subject and closes this
 * screen.
 */
package com.alledor.entab.new_dashboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.DownloadFile;
import com.alledor.entab.staff_module.message_staff.ComposeMail_S;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

public class EmailDetail extends Activity implements View.OnClickListener {
	private Button btDetAttachment;
	TextView tvDetSubject,tvDetSender,tvDetDate,tvDetTo,tvDetContent,icon;
	String Attachment,Content,MsgDate,MsgID,ReadStatus,listSender,listSubject,UserID,UID;
	private Intent intent;
	private UtilInterface utilObj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_detail);
		utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
		initialize();
		// Must run after initialize, because it reads the intent field that initialize sets.
		intializeValues();
	}

	private void initialize() {
		intent=getIntent();
		Typeface myfont_icon= Typeface.createFromAsset(getAssets(),"untitled-font-6.ttf");
		((TextView)findViewById(R.id.imgDetReply)).setTypeface(myfont_icon);
		
		TextView btnback=(TextView)findViewById(R.id.btnback);
		Typeface myfont= Typeface.createFromAsset(getAssets(),"untitled-font-2.ttf");
		btnback.setTypeface(myfont);
		btnback.setTextColor(Color.WHITE);
		icon=(TextView)findViewById(androidx.media.R.id.icon);
		Typeface myfont1= Typeface.createFromAsset(getAssets(),"untitled-font-4.ttf");
		icon.setTypeface(myfont1);
		icon.setTextColor(Color.WHITE);
		tvDetSubject=(TextView)findViewById(R.id.tvDetSubject);
		tvDetSender=(TextView)findViewById(R.id.tvDetSender);
		tvDetDate=(TextView)findViewById(R.id.tvDetDate);
		tvDetTo=(TextView)findViewById(R.id.tvDetTo);
		tvDetContent=(TextView)findViewById(R.id.tvDetContent);
		btDetAttachment=(Button)findViewById(R.id.btDetAttachment);
	}
	

	private void intializeValues() {
		// The launching Intent must carry an extras Bundle; any key missing from it leaves its
		// field null.
		Attachment=intent.getExtras().getString("Attachment");
		Content=intent.getExtras().getString("Content");
		MsgDate=intent.getExtras().getString("MsgDate");
		
		MsgID=intent.getExtras().getString("MsgID");
		ReadStatus=intent.getExtras().getString("ReadStatus");
		listSender=intent.getExtras().getString("listSender");
		listSubject=intent.getExtras().getString("listSubject");
		UserID=intent.getExtras().getString("UserID");
		UID=intent.getExtras().getString("UID");
		
		
	}
	@Override
	protected void onResume() {
		tvDetSubject.setText(listSubject);
		tvDetDate.setText(MsgDate);
		// Content must be non-null here; its HTML markup is rendered rather than shown as raw
		// tags.
		tvDetContent.setText(Html.fromHtml(Content));
		// Attachment must be non-null; an empty name hides the button instead of showing an empty
		// link.
		if(Attachment.length()>0){
			// The click handler later reads this rendered text back, not Attachment, so whatever
			// this shows is what forms the URL.
			btDetAttachment.setText(Html.fromHtml("<u>\t"+Attachment+"<u>\t"));
		}else {
			btDetAttachment.setVisibility(View.GONE);
		}
		// A new listener is set on every resume and replaces the previous one.
		btDetAttachment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String token= Singlton.getInstance().logintoken;
				// A null login token is treated as an expired session and nothing is downloaded.
				if(token!=null){
					// Outer whitespace is trimmed and every inner space is removed, so "report
					// 1.pdf" becomes BaseUrl + "Messages/report1.pdf".
					String EscapeAttachment= btDetAttachment.getText().toString().trim().replaceAll(" ","");
					String url=(Singlton.getInstance().BaseUrl+("Messages/")+EscapeAttachment);
					Log.d("path",url);
					// Only a result of 1 starts the download; any other value shows the no-network
					// alert.
					if(utilObj.checkingNetworkConncetion(EmailDetail.this)==1)
					{
						DownloadFile downloadFileTsk=(DownloadFile)InstanceFactory.getInstance().getServiceObject("downloadFile");
						if(downloadFileTsk!=null)
						{
							// The URL and this activity as context must be set before execute.
							downloadFileTsk.setParameters(url,EmailDetail.this);
						}
						downloadFileTsk.execute();
					}else
					{
						utilObj.intenetAlert(EmailDetail.this);
					}


				}else
				{
					ApplicationUtils.alertSessionExpire(EmailDetail.this);
				}

			}
		});
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; other ids are ignored.
		switch (v.getId()) {

		case R.id.imgDetReply:
			Intent intent=new Intent(EmailDetail.this,ComposeMail_S.class);
			Bundle bundle=new Bundle();
			bundle.putString("listSender", listSender);
			bundle.putString("UserID", UserID);
			// The subject goes out under the key "Subject", although it was received as
			// "listSubject".
			bundle.putString("Subject", listSubject);
			bundle.putString("UID", UID);
			intent.putExtras(bundle);
			startActivity(intent);
			// Closing this screen means Back from the compose screen does not return to this
			// message.
			finish();
			break;

		case R.id.btnback:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
