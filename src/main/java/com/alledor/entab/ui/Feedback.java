/*
 * A static feedback screen: init applies the icon fonts and white text to the home and back
 * buttons and sets the title, and onClick either closes the screen or returns to the parent
 * dashboard.
 */
package com.alledor.entab.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alledor.entab.parent.parentDashbord.Parent_MainPage;

public class Feedback extends Activity implements View.OnClickListener{
	TextView back,home,title,icon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		init();
	}
	
	public void init(){
		home = (TextView) findViewById(R.id.btnHome);
		back = (TextView) findViewById(R.id.btnback);
		title = (TextView) findViewById(R.id.tvWelcome);
		icon = (TextView) findViewById(R.id.icon);
		Typeface font = Typeface.createFromAsset(getAssets(),"untitled-font-4.ttf");
		Typeface font1 = Typeface.createFromAsset(getAssets(),"untitled-font-2.ttf");
		home.setTypeface(font);
		home.setTextColor(Color.WHITE);
		back.setTypeface(font1);
		back.setTextColor(Color.WHITE);
		title.setText("Feed back");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnback:
			finish();
			break;
		case R.id.btnHome:
			Intent intent = new Intent(getApplicationContext(),Parent_MainPage.class);
			intent.addCategory(Intent.CATEGORY_HOME);
			// CLEAR_TASK together with NEW_TASK wipes the whole task, so Parent_MainPage becomes
			// its only activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK); 
			startActivity(intent);
			finish();
			break;
		}
	}
	

}
