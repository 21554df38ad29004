/*
 * Shows a list of newsletters passed in by the caller as a JSON array string in the "ArrayObject"
 * extra. Each array element is converted with Gson into a NewsLettersArray and added to a list
 * that backs a RecyclerView adapter. A status image is shown when the extra is missing, empty or
 * holds an empty array. Back and the back button both close the screen.
 */
package com.alledor.entab.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.NewsLettersAdapters;
import com.alledor.entab.model.NewsLettersArray;
import com.alledor.entab.ui.R;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsLetters extends AppCompatActivity {
RecyclerView news_list;
ImageView tvStatusMsg;
	ArrayList<NewsLettersArray> newsLettersArrays;
	NewsLettersAdapters newsLettersAdapters;
	RecyclerView.LayoutManager layoutManager;
	Typeface typefaces,typeface2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_letters);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this,R.color.stts_prnt));
		}
		typefaces = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");
		typeface2=Typeface.createFromAsset(getAssets(),"untitled-font-2.ttf");

		newsLettersArrays = new ArrayList<>();
		TextView tvWelcome=(TextView)findViewById(R.id.tvWelcome);
		TextView btnback=(TextView)findViewById(R.id.btnback);
		 TextView menu_icon=(TextView)findViewById(R.id.icon);
		news_list=(RecyclerView)findViewById(R.id.news_list);
		btnback.setTypeface(typeface2);
		menu_icon.setTypeface(typefaces);
		menu_icon.setTextColor(Color.WHITE);
		btnback.setTextColor(Color.WHITE);
		tvWelcome.setTextColor(Color.WHITE);
		tvStatusMsg=(ImageView)findViewById(R.id.tvStatusMsg);
		layoutManager=new LinearLayoutManager(NewsLetters.this);
		news_list.setLayoutManager(layoutManager);
		// The adapter is attached while the list is still empty, so the RecyclerView has an
		// adapter even when parsing adds nothing.
		newsLettersAdapters=new NewsLettersAdapters(NewsLetters.this,newsLettersArrays);
		news_list.setAdapter(newsLettersAdapters);
		newsLettersAdapters.notifyDataSetChanged();

		Intent intent = this.getIntent();
		String arry = intent.getStringExtra("ArrayObject");

		// A null or zero-length extra shows the status image without trying to parse.
		if (arry != null && arry.length() > 0) {
			try {

				JSONArray arry1 = new JSONArray(arry);
				if (arry1.length() > 0) {
					for (int k = 0; k < arry1.length(); k++) {
						JSONObject json_data = arry1.getJSONObject(k);
						String jobj = json_data.toString();
						// Each element is turned back into a string and mapped by Gson onto
						// NewsLettersArray fields.
						NewsLettersArray bm = new Gson().fromJson(jobj, NewsLettersArray.class);
						newsLettersArrays.add(bm);
					}
					// After parsing, a new adapter over the same list replaces the first one and
					// the status image is hidden.
					newsLettersAdapters = new NewsLettersAdapters(NewsLetters.this,newsLettersArrays);
					news_list.setAdapter(newsLettersAdapters);
					newsLettersAdapters.notifyDataSetChanged();
					tvStatusMsg.setVisibility(View.GONE);
				} else {
					tvStatusMsg.setVisibility(View.VISIBLE);
				}
			}
			catch (JSONException e) {
				// If parsing fails, the stack trace is printed and the status image keeps its
				// layout visibility. Items parsed before the failure stay in the list, but the
				// adapter is not notified of them.
				e.printStackTrace();
			}
		}else {
tvStatusMsg.setVisibility(View.VISIBLE);

		}
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				finish();
			}
		});


	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}


}
