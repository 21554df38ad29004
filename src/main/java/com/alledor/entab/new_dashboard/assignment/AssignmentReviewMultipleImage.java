/*
 * Shows the images a student submitted for an assignment, fetched from the school server, and lets
 * staff capture the image area to edit it. onCreate colours the status bar, then init reads the
 * intent extras into fields and wires the header buttons, then loadData builds a request URL from
 * those fields plus session values held by Singlton. An AsyncTask fetches a JSON array off the
 * main thread, fills the shared ttl_stdnt_strngth list back on the main thread, and uses Picasso
 * to load image URLs into up to five ImageView slots, hiding the slots left empty. The edit button
 * snapshots the image layout, saves it through Util and passes the saved name to Final_Edit.
 */
package com.alledor.entab.new_dashboard.assignment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssignmentReviewMultipleImage extends AppCompatActivity {
	// initialize variables
	private String class_section_ID, assignmentId, student_ID, bitTag;
	/**
	 * Holds the parsed server entries; each new AsyncTaskFinalEditShow replaces it with an empty
	 * list before filling it.
	 */
	private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
	/**
	 * Fixed image slots in layout order; entry i of the list is shown in img(i+1).
	 */
	private ImageView img1,img2,img3,img4,img5;
	private UtilInterface utilObj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_review_multiple_image);
		// Looked up by the "util" key; later supplies the request encryption, the network check
		// and the no-internet alert.
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// finally change the color
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
		}

		// init has to run before loadData, because loadData reads the fields that init copies from
		// the intent.
		init();

		loadData();
	}

	// initialize widgets
	private void init() {

		Intent intent = getIntent();
		bitTag = intent.getStringExtra("bitTag");
		assignmentId = intent.getStringExtra("assignmentId");
		student_ID = intent.getStringExtra("student_ID");
		// RND controls only the edit button: "0" shows it and any other value hides it.
		String rnd = intent.getStringExtra("RND");
		class_section_ID = intent.getStringExtra("class_section_ID");
		// Declared final so the edit button's click listener can capture it; this is the area that
		// gets captured as the snapshot.
		final RelativeLayout midLayout = (RelativeLayout) findViewById(R.id.mid_lyt);
		// Typefaces from the app assets give the header buttons and title icon their glyphs.
		Typeface fontStyle = Typeface.createFromAsset(getAssets(), "untitled-font-2.ttf");
		Typeface fontStyle1 = Typeface.createFromAsset(getAssets(), "untitled-font-4.ttf");

		Typeface fontStyle2 = Typeface.createFromAsset(getAssets(), "untitled-font-6.ttf");


		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		img4 = (ImageView) findViewById(R.id.img4);
		img5 = (ImageView) findViewById(R.id.img5);


		final TextView home = (TextView) findViewById(R.id.btn_home);

		final TextView back = (TextView) findViewById(R.id.btn_bck);
		TextView more = (TextView) findViewById(R.id.txt_btn);
		final TextView pageTitle = (TextView) findViewById(R.id.tv_page_title);
		more.setTypeface(fontStyle2);
		TextView more11 = (TextView) findViewById(R.id.title_icon);
		more11.setText("\ue0ec");
		more11.setTypeface(fontStyle2);
        pageTitle.setText("Image's List");
		home.setTypeface(fontStyle1);
		back.setTypeface(fontStyle);
		// For example, RND "0" leaves the edit button visible, while "1" or "abc" removes it from
		// the layout with GONE.
		if (rnd.equalsIgnoreCase("0")){
			more.setVisibility(View.VISIBLE);
		}else {
			more.setVisibility(View.GONE);
			
		}
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The snapshot is taken at click time, so it contains whatever Picasso has drawn
				// into the slots so far; the saved name is what Final_Edit receives.
				String imageName = Util.saveImage(AssignmentReviewMultipleImage.this, takeShot(midLayout));
				Intent finalEdit = new Intent(AssignmentReviewMultipleImage.this, Final_Edit.class);
				finalEdit.putExtra("ImageName", imageName);
				finalEdit.putExtra("student_ID", student_ID);


				startActivity(finalEdit);
			}


		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent j = new Intent(getApplicationContext(), Staff_Mainpage.class);
				j.addCategory(Intent.CATEGORY_HOME);
				// NEW_TASK together with CLEAR_TASK empties the back stack so the dashboard
				// becomes the task root, and finish also closes this screen.
				j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(j);
				AssignmentReviewMultipleImage.this.finish();
			}
		});

		final ImageView headerImg = (ImageView) findViewById(R.id.headerTextLogin11);
		headerImg.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
		headerImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a fixed web address in whatever app handles ACTION_VIEW for it.
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.schoolsoft.example"));
				startActivity(i);

			}
		});

	}


	/**
	 * Renders the given view into a new bitmap of the view's current size, drawing its background
	 * first and then its content on top.
	 */
	private Bitmap takeShot(View bgcontainer) {
		// create bitmap screen capture
		bgcontainer.setDrawingCacheEnabled(true);
		bgcontainer.buildDrawingCache();
		// The view must already be laid out, because Bitmap.createBitmap rejects a width or height
		// of zero.
		Bitmap bitmap = Bitmap.createBitmap(bgcontainer.getWidth(), bgcontainer.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Drawable bgDrawable = bgcontainer.getBackground();
		// With no background drawable the canvas is filled white, so areas not covered by child
		// views come out white.
		if (bgDrawable != null)
			bgDrawable.draw(canvas);
		else
			canvas.drawColor(Color.WHITE);
		bgcontainer.draw(canvas);

		bgcontainer.setDrawingCacheEnabled(false);
		return bitmap;
	}

	private String saveImage(Bitmap finalBitmap) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		File myDir = new File(Environment.getExternalStorageDirectory() + "/AlleDor");
		if (!myDir.exists()) {
			myDir.mkdirs();
		}
		String fname = Calendar.getInstance().getTimeInMillis() + ".jpg";
		try {
			File f = new File(myDir, fname);
			f.createNewFile();

			FileOutputStream fo = new FileOutputStream(f);
			fo.write(bytes.toByteArray());
			MediaScannerConnection.scanFile(AssignmentReviewMultipleImage.this,
					new String[]{f.getPath()},
					new String[]{"image/jpeg"}, null);
			fo.close();
			return f.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private void loadData() {

		// A null login token means there is no session, so the session-expired alert is shown and
		// no request is made.
		if (Singlton.getInstance().logintoken != null) {
			// Only the part before the first dash is sent; for example "12-A" becomes "12", and an
			// ID with no dash is used whole.
			String classSecId = class_section_ID.split("-")[0];
			String in = student_ID + "|" + classSecId + "|" + assignmentId + "|" + bitTag + "|" +
					Singlton.getInstance().AcaStart + "|" + Singlton.getInstance().SchoolId;

			// The same six values are joined with "|" and encrypted; the token is appended as the
			// last path segment after the plain values.
			String encryptInput = utilObj.encrypt(in);

			String URL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jLoadAssignmentFiles/" +
					student_ID + "/" + classSecId + "/" + assignmentId + "/" + bitTag + "/" +
					Singlton.getInstance().AcaStart + "/" + Singlton.getInstance().SchoolId + "/" + encryptInput;
			Log.d("here url profile", URL);
			// A return value of 1 means a connection is available; any other value shows the
			// no-internet alert.
			if (utilObj.checkingNetworkConncetion(this) == 1) {

				// Each call builds a new task, because an AsyncTask instance can execute only
				// once.
				new AsyncTaskFinalEditShow(URL).execute();
			} else {
				utilObj.intenetAlert(AssignmentReviewMultipleImage.this);

			}
		} else {
			ApplicationUtils.alertSessionExpire(this);
		}
	}

	/**
	 * Runs the request on a background thread, then parses the reply and fills the image slots on
	 * the main thread, with a spinner shown in between.
	 */
	private class AsyncTaskFinalEditShow extends AsyncTask<Void, Void, Void> {
		String result="",url;
		Connection con;
		ProgressDialog dialog;

		AsyncTaskFinalEditShow(String URL) {
			this.url=URL;
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
			// Runs on the thread that builds the task, which is the main thread when called from
			// loadData, so every load starts from an empty list.
			ttl_stdnt_strngth = new ArrayList<Student_Total_Strength_Modal>();


		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Being cancelable lets the user close the spinner with back, but the request keeps
			// running and onPostExecute still fills the slots.
			dialog = new ProgressDialog(new ContextThemeWrapper(AssignmentReviewMultipleImage.this, android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {


			// If no connection object was returned, result stays "" and the code falls through to
			// the "No Images..." toast.
			if (con != null) {
                result = con.connectionResult(url);
            }

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) {

			// An empty reply skips parsing, so the list stays empty.
			if(result.length()!=0){
				try {
					JSONArray arr = new JSONArray(result);
					for (int i = 0; i < arr.length(); i++) {

						// A non-object element throws inside the try; the exception is printed,
						// and entries added before it stay in the list.
						JSONObject jsonObject = (JSONObject) arr.get(i);

						// optString returns "" for a missing key, so every entry gets four
						// non-null strings.
						ttl_stdnt_strngth.add(new Student_Total_Strength_Modal(jsonObject.optString("FileName"),
								jsonObject.optString("Image"),jsonObject.optString("AssignmentTitle"),jsonObject.optString("FileSrc")));
					}

				}catch (Exception e){
					e.printStackTrace();
				}
			}
			Log.d("img list size", ttl_stdnt_strngth.size()+"");

				// The first entry decides the mode: if its getSubName() text contains "null",
				// slots are filled from each entry's getYear() value under "AssignmentSubmit/";
				// otherwise only the first entry's getSubName() is shown.
				if (ttl_stdnt_strngth.size() != 0 && ttl_stdnt_strngth.get(0).getSubName().contains("null")){
				// There are five image slots, and entry i goes into img(i+1). Lists of one to five
				// hide the unused slots from the end backwards. A list longer than five shows
				// its first five entries.
				if (ttl_stdnt_strngth.size() >= 5){
					String path = Singlton.getInstance().BaseUrl+"AssignmentSubmit/"+ttl_stdnt_strngth.get(0).getYear();
					Log.d("fgghjjhgbkjhpath", path);

					Picasso.with(AssignmentReviewMultipleImage.this).load(path).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img1);
					String path2 = Singlton.getInstance().BaseUrl+"AssignmentSubmit/"+ttl_stdnt_strngth.get(1).getYear();
					Log.d("fgghjjhgbkjhpath", path2);

					Picasso.with(AssignmentReviewMultipleImage.this).load(path2).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img2);
					String path3 = Singlton.getInstance().BaseUrl+"AssignmentSubmit/"+ttl_stdnt_strngth.get(2).getYear();
					Log.d("fgghjjhgbkjhpath", path3);

					Picasso.with(AssignmentReviewMultipleImage.this).load(path3).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img3);
					String path4 = Singlton.getInstance().BaseUrl+"AssignmentSubmit/"+ttl_stdnt_strngth.get(3).getYear();
					Log.d("fgghjjhgbkjhpath", path4);

					Picasso.with(AssignmentReviewMultipleImage.this).load(path4).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img4);
					String path5 = Singlton.getInstance().BaseUrl+"AssignmentSubmit/"+ttl_stdnt_strngth.get(4).getYear();
					Log.d("fgghjjhgbkjhpath", path5);

					Picasso.with(AssignmentReviewMultipleImage.this).load(path5).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img5);

				}else if (ttl_stdnt_strngth.size() == 4){
					String path = Singlton.getInstance().BaseUrl+"AssignmentSubmit/"+ttl_stdnt_strngth.get(0).getYear();
					Log.d("fgghjjhgbkjhpath", path);

					Picasso.with(AssignmentReviewMultipleImage.this).load(path).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img1);
					String path2 = Singlton.getInstance().BaseUrl+"AssignmentSubmit/"+ttl_stdnt_strngth.get(1).getYear();
					Log.d("fgghjjhgbkjhpath", path2);

					Picasso.with(AssignmentReviewMultipleImage.this).load(path2).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img2);
					String path3 = Singlton.getInstance().BaseUrl+"AssignmentSubmit/"+ttl_stdnt_strngth.get(2).getYear();
					Log.d("fgghjjhgbkjhpath", path3);

					Picasso.with(AssignmentReviewMultipleImage.this).load(path3).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img3);
					String path4 = Singlton.getInstance().BaseUrl+"AssignmentSubmit/"+ttl_stdnt_strngth.get(3).getYear();
					Log.d("fgghjjhgbkjhpath", path4);

					Picasso.with(AssignmentReviewMultipleImage.this).load(path4).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img4);
					// Slots are hidden with GONE rather than left blank, so no space remains for
					// them in the layout.
					img5.setVisibility(View.GONE);
				}else if (ttl_stdnt_strngth.size() == 3){
					String path = Singlton.getInstance().BaseUrl+"AssignmentSubmit/"+ttl_stdnt_strngth.get(0).getYear();
					Log.d("fgghjjhgbkjhpath", path);

					Picasso.with(AssignmentReviewMultipleImage.this).load(path).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img1);
					String path2 = Singlton.getInstance().BaseUrl+"AssignmentSubmit/"+ttl_stdnt_strngth.get(1).getYear();
					Log.d("fgghjjhgbkjhpath", path2);
					Picasso.with(AssignmentReviewMultipleImage.this).load(path2).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img2);
					String path3 = Singlton.getInstance().BaseUrl+"AssignmentSubmit/"+ttl_stdnt_strngth.get(2).getYear();
					Log.d("fgghjjhgbkjhpath", path3);
					Picasso.with(AssignmentReviewMultipleImage.this).load(path3).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img3);
					img5.setVisibility(View.GONE);
					img4.setVisibility(View.GONE);
				}else if (ttl_stdnt_strngth.size() == 2){
					String path = Singlton.getInstance().BaseUrl+"AssignmentSubmit/"+ttl_stdnt_strngth.get(0).getYear();
					Log.d("fgghjjhgbkjhpath", path);
					Picasso.with(AssignmentReviewMultipleImage.this).load(path).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img1);
					String path2 = Singlton.getInstance().BaseUrl+"AssignmentSubmit/"+ttl_stdnt_strngth.get(1).getYear();
					Log.d("fgghjjhgbkjhpath", path2);
					Picasso.with(AssignmentReviewMultipleImage.this).load(path2).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img2);
					img5.setVisibility(View.GONE);
					img4.setVisibility(View.GONE);
					img3.setVisibility(View.GONE);
				}else if (ttl_stdnt_strngth.size() == 1){
					String path = Singlton.getInstance().BaseUrl+"AssignmentSubmit/"+ttl_stdnt_strngth.get(0).getYear();
					Log.d("fgghjjhgbkjhpath", path);
					Picasso.with(AssignmentReviewMultipleImage.this).load(path).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img1);
					img5.setVisibility(View.GONE);
					img4.setVisibility(View.GONE);
					img3.setVisibility(View.GONE);
					img2.setVisibility(View.GONE);
				}
			}else if (ttl_stdnt_strngth.size() != 0 && !ttl_stdnt_strngth.get(0).getSubName().contains("null")){
				String path = Singlton.getInstance().BaseUrl+ttl_stdnt_strngth.get(0).getSubName();
				Log.d("fdhtgndrs", path);
				Picasso.with(AssignmentReviewMultipleImage.this).load(path).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(img1);
				img5.setVisibility(View.GONE);
				img4.setVisibility(View.GONE);
				img3.setVisibility(View.GONE);
				img2.setVisibility(View.GONE);
			}else if (ttl_stdnt_strngth.size() == 0){
				Toast.makeText(AssignmentReviewMultipleImage.this,"No Images...",Toast.LENGTH_SHORT).show();
			}

			// Runs after any of the branches, so the spinner closes whether or not images were
			// found.
			dialog.dismiss();
			super.onPostExecute(unused);
		}

	}


}
