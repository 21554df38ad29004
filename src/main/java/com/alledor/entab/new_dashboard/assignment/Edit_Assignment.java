/*
 * Displays one downloaded image and wires the screen's header and action buttons. onCreate reads
 * the image name from the launching intent before calling init, because init builds the file path
 * from that name. Picasso loads the file from the download folder and scales it to fit the image
 * view. The edit button opens Final_Edit with the same name, and the home, back and logo controls
 * navigate away.
 */
package com.alledor.entab.new_dashboard.assignment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.IOUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows an image from the download folder, named by the "ImageName" extra. The edit button hands
 * the same name to Final_Edit.
 */
public class Edit_Assignment extends Activity {

	/**
	 * Assigned in onCreate and read later by init and the edit click handler.
	 */
	String ImageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set layout
		setContentView(R.layout.activity_edit_assignment);

		// Get the name of the downloaded image file
		Intent intent = getIntent();
		// The launching intent must carry extras, since getExtras() is dereferenced directly.
		ImageName = intent.getExtras().getString("ImageName");
		Log.d("image bitmap", "....." + ImageName);

		// Must run after ImageName is set, because init resolves the image file from it.
		init();
	}

	/**
	 * Initialize the views.
	 */
	private void init() {

		// The three asset fonts style the back button, the home button and the page title.
		Typeface oleo = Typeface.createFromAsset(getAssets(),
				"untitled-font-2.ttf");
		Typeface HKNATURE_1_BOLD = Typeface.createFromAsset(getAssets(),
				"untitled-font-4.ttf");
		Typeface Hwahwi = Typeface.createFromAsset(getAssets(),
				"hwa_hwai_font.ttf");

		TextView btn_bck = (TextView) findViewById(R.id.btn_bck);
		TextView btn_home = (TextView) findViewById(R.id.btn_home);
		TextView tv_page_title = (TextView) findViewById(R.id.tv_page_title);

		btn_home.setTypeface(HKNATURE_1_BOLD);
		btn_bck.setTypeface(oleo);
		tv_page_title.setTypeface(Hwahwi);

		ImageView image = (ImageView) findViewById(R.id.img_vw);

		ConstraintLayout mRelativeLayout = (ConstraintLayout) findViewById(R.id.backkk);
		mRelativeLayout.setBackgroundColor(Color.WHITE);

		// Get the IMAGEVIEW
		ImageView logo = (ImageView) findViewById(R.id.headerTextLogin11);

		// Get the Button
		Button edit_icon = (Button) findViewById(R.id.btn_edit);
		Button done_icon = (Button) findViewById(R.id.btn_done);
		Button editable_icon = (Button) findViewById(R.id.btn_editable);

		// This is the folder DownloadFileToFinishActivity writes into, so the name alone is enough
		// to find the downloaded file.
		File myFile = new File(IOUtils.getDownloadFolder(this),ImageName);

		Log.d("file bitmap", "....." + myFile);
		// fit() makes Picasso wait until the view is measured and then resize the image to its
		// bounds.
		Picasso.with(this).load(myFile).fit().into(image);

		edit_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Send the Image To New activity
				Intent intent = new Intent(getApplicationContext(),Final_Edit.class);
				// Passes only the file name, not the bitmap, so Final_Edit resolves the file
				// itself.
				intent.putExtra("ImageName",ImageName);
				startActivity(intent);
			}
		});

		done_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only shows a short toast; no state changes.
				Toast.makeText(Edit_Assignment.this,"hvjmghcmkgkmj",Toast.LENGTH_SHORT).show();
			}
		});

		editable_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only shows a short toast; no state changes.
				Toast.makeText(Edit_Assignment.this,"nvmj,kh,,mnb, mv ,",Toast.LENGTH_SHORT).show();
			}
		});

		btn_bck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this screen and returns to the previous activity.
				finish();
			}
		});

		btn_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i4 = new Intent(getApplicationContext(),Parent_MainPage.class);
				i4.addCategory(Intent.CATEGORY_HOME);
				// With CLEAR_TOP, an existing Parent_MainPage instance in the task is brought
				// forward and the activities above it are closed.
				i4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i4);
			}
		});

		logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// open website in browser
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.school-portal.example"));
				// ACTION_VIEW with an http URI lets the system pick a browser to open the portal.
				startActivity(browserIntent);
			}
		});
	}
}
