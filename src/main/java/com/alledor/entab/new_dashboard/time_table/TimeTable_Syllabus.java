/*
 * Lets a staff user upload a time table or syllabus for chosen class sections, with a title, a
 * date and up to three attachments, each either a gallery or camera picture that is then cropped,
 * or a PDF smaller than 5 MB. Start-up fetches the user's schools: with one school its classes
 * load at once, and with several a popup spinner picks the school. Choosing a class by hand then
 * fetches its sections into a two-column checkbox grid. Parallel sets of fields
 * (selectedImagePath, filenamePost, the att_ views and the request codes) hold the three
 * attachment slots, and image_name records which slot a pending gallery, camera or crop result
 * belongs to. On save the form is checked in order, and the checked section IDs and file names are
 * joined into a hashed path that UploaderTimeTable sends together with the three file paths.
 */
package com.alledor.entab.new_dashboard.time_table;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.StaffMessageAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementActivities.SchoolNameModel;
import com.alledor.entab.model.SmsModel;
import com.alledor.entab.model.StaffClassSubjectList;
import com.alledor.entab.new_dashboard.CustomCalenderActivity;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.service.UploaderTimeTable;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactoriesTimeTable;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.alledor.entab.util.Util;
import com.alledor.entab.util.Utility;
import com.theartofdev.edmodo.cropper.CropImage;
import com.quavevan.navigationdrawer.model.Assigment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeTable_Syllabus extends Activity implements OnClickListener{
	/**
	 * Request codes for camera captures into slots one, two and three; onActivityResult uses them
	 * to pick which selectImageUri field the camera wrote to.
	 */
	private static final int IMAGE_CAPTURE = 111;
	private static final int IMAGE_CAPTURE2 = 22;
	private static final int IMAGE_CAPTURE3 = 11;
	public static ArrayList<StaffClassSubjectList> dataList;
	public UtilInterface utilObj;
	private CheckBox checkbox_all;
	/**
	 * Set to 1 while the calendar screen is open so that a second tap on the date row does not
	 * launch it again; onActivityResult sets it back to 0 on any returning result.
	 */
	private int checkCalenderActivityCall = 0;
	/**
	 * Request code for the date picker, whose result is a dash-separated date string under the
	 * "data" extra.
	 */
	int REQUEST_CODE = 3;
	ImageView att_one, att_two, att_three;
	String pic_directory = "/AlleDor /";
	/**
	 * Comma-separated IDs of the checked sections, rebuilt by get_checked_admin before each save
	 * and emptied after the upload starts or the form is cleared.
	 */
	StringBuffer addselected = new StringBuffer();
	StringBuffer strSctionIDs = new StringBuffer();
	private RecyclerView recyclerView_sections;
	public StaffMessageAdapter staffMessageAdapter;
	ArrayList<String> projecttype;
	String title_string, image_name, strTitle, SchlId;
	ProgressDialog dialog;
	TextView cal, attachement1, attachement2, attachement3;
	public ArrayList<SchoolNameModel> nameModelArrayList;
	TextView att_Date;
	String selected_sections;

	/**
	 * Local file paths of the three attachment slots; an empty string means the slot is unused,
	 * and a path ending in pdf or PDF is kept as a PDF.
	 */
	String selectedImagePath = "", selectedImagePath1 = "",
			selectedImagePath2 = "";
	/**
	 * File name part of each slot's path as placed in the upload path; "0" stands for an empty
	 * slot and is replaced on save only when the matching path is non-empty.
	 */
	String filenamePost = "0";
	String filenamePost1 = "0";
	String filenamePost2 = "0";
	/**
	 * Handed unchanged to the uploader together with assignmentObj.
	 */
	int posAdapterArray = -1;
	String strprojecttype = "";
	String strSubjectID = "";
	String strstudentID = "";
	/**
	 * Request codes for gallery picks and PDF picks into slots one, two and three; galleryIntent
	 * and each popupShowAttachment variant choose among them by slot.
	 */
	int SELECT_PICTURE = 1;
	int SELECT_PICTURE1 = 4;
	int SELECT_PICTURE2 = 6;
	int SELECT_PDF_DIALOG = 2;
	int SELECT_PDF_DIALOG1 = 8;
	int SELECT_PDF_DIALOG2 = 10;
	Spinner Assignmenttype, button, button1, subjecttype;
	ArrayList<String> uploadtype;
	/**
	 * Mirrors the selected upload type entry; it starts as the placeholder text that save rejects.
	 */
	String inputType_str = "Select Type";
	String selected_date;
	EditText title;
	/**
	 * classID and sectionID use "0" to mean nothing selected, matching the placeholder entry at
	 * index 0 of classId.
	 */
	String hashdata, classID = "0", sectionID = "0";

	TextView btnsave, btncancel, leavefromdate;
	String url_done;
	TextView filename, filename1, filename2;
	Typeface typefaced1;
	Uri selectImageUri, selectImageUri1, selectImageUri2;
	LinearLayout leavefromdateLayout, linearlayout;
	Bitmap bitmap = null;
	/**
	 * path2 holds the extension part of the last cropped file name of slot one or two, such as
	 * "jpg"; input_type becomes "T" or "S" in assignmentpostUrl.
	 */
	String date, month, IsReviewUpload,path2="False",input_type;
	TextView chng_schl;
	/**
	 * The chosen school's model ID, placed in the class-list and section-list URLs.
	 */
	private String callStatusId;
	private ProgressBar progressBar1;
	RelativeLayout LibCategorys,LibCategory1,LibCategorys1;
	RelativeLayout txtLibCategory,txtLibCategory1;
	Assigment assignmentObj;
	/**
	 * listClassEntry and classId are parallel lists: position i of the class spinner shows
	 * listClassEntry[i] and selects classId[i], with index 0 the placeholder whose ID is "0".
	 */
	private ArrayList<String> listClassEntry , classId,sectionId;
	/**
	 * Sections of the selected class shown in the grid; StaffMessageAdapter.mCheckStates is read
	 * by the same indices.
	 */
	private ArrayList<SmsModel> listSectionentry;



	/**
	 * Fills the upload-type and class lists with their placeholder entries before intitialize
	 * wires the views, since the spinner listeners and save checks rely on index 0 being the
	 * placeholder.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_table__syllabus);
		// Util service from the shared factory, used here for network checks, alerts, path lookup,
		// month parsing and hashing.
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");

		// Index 0 is the placeholder; only "Time Table" and "Syllabus" map to an upload type code
		// in assignmentpostUrl.
		uploadtype = new ArrayList<String>();
		uploadtype.add("Select Type");
		uploadtype.add("Time Table");
		uploadtype.add("Syllabus");
		listClassEntry = new ArrayList<String>();
		listClassEntry.add(" Select Class ");
		classId = new ArrayList<String>();
		classId.add("0");
		intitialize();
	}

	/**
	 * Binds the views, fonts and listeners, starts the school lookup, and sets the date field to
	 * today's date as dd-MM-yyyy.
	 */
	private void intitialize() {
		Typeface fonttypeface= Typeface.createFromAsset(getAssets(), "pt_semibold.ttf");
		att_one = (ImageView) findViewById(R.id.img_attachment_one);
		att_two = (ImageView) findViewById(R.id.img_attachment_two);
		att_three = (ImageView) findViewById(R.id.img_attachment_three);
		attachement1 = (TextView) findViewById(R.id.attachment11);
		attachement2 = (TextView) findViewById(R.id.attachment22);
		attachement3 = (TextView) findViewById(R.id.attachment33);

		attachement1.setOnClickListener(this);
		attachement2.setOnClickListener(this);
		attachement3.setOnClickListener(this);
		// Default school value for the upload path; ShowSchools replaces it when the user confirms
		// a school.
		SchlId = String.valueOf(Singlton.getInstance().SchoolId);

		button = (Spinner) findViewById(R.id.spinner_class);
		txtLibCategory = (RelativeLayout)findViewById(R.id.txtLibCategory);
		LibCategorys = (RelativeLayout)findViewById(R.id.LibCategorys);
		checkbox_all = (CheckBox) findViewById(R.id.checkBox_all);

		checkbox_all.setOnClickListener(this);
		// The all-sections box does nothing until the section adapter exists, that is before the
		// first section list arrives.
		checkbox_all.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (staffMessageAdapter == null) return;
				if (isChecked) {
					staffMessageAdapter.setAllSelected();

				} else if (!isChecked) {
					staffMessageAdapter.setAllDeselected();

				}
			}
		});

		// Starts the chain of school list, then classes, then sections; the size of the returned
		// list decides whether the school popup appears.
		schoolName();

		chng_schl = (TextView) findViewById(R.id.chng_schl);
		// Lets the user fetch the school list again and so reopen the school popup.
		chng_schl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				schoolName();
			}
		});

		txtLibCategory1 = (RelativeLayout)findViewById(R.id.txtLibCategory1);
		LibCategorys1 = (RelativeLayout)findViewById(R.id.LibCategorys1);
		LibCategory1 = (RelativeLayout)findViewById(R.id.LibCategory1);
		TextView tvWelcome = (TextView) findViewById(R.id.tvWelcome);
		progressBar1 = (ProgressBar)findViewById(R.id.progressBar1);
		tvWelcome.setText("TT / Syllabus");
		tvWelcome.setTypeface(fonttypeface);

		TextView btnHome=(TextView)findViewById(R.id.btnHome); btnHome.setTypeface(Typeface.createFromAsset(getAssets(),
				"untitled-font-4.ttf")); btnHome.setTextColor(Color.WHITE);

		TextView btnBack=(TextView)findViewById(R.id.btnback); btnBack.setTypeface(Typeface.createFromAsset(getAssets(),
				"untitled-font-2.ttf")); btnBack.setTextColor(Color.WHITE);
		TextView tvICon = (TextView)findViewById(R.id.icon);

		 typefaced1= Typeface.createFromAsset(getAssets(),
				"untitled-font-6.ttf");
		chng_schl.setTypeface(typefaced1);
		tvICon.setTypeface(typefaced1);
		tvICon.setTextColor(Color.WHITE);
		TextView txt_type = (TextView)findViewById(R.id.txt_type);
		txt_type.setTypeface(typefaced1);
		TextView loadinco = (TextView)findViewById(R.id.txticat);
		loadinco.setTypeface(typefaced1);
		TextView loadinco1 = (TextView)findViewById(R.id.txticats);
		loadinco1.setTypeface(typefaced1);
		recyclerView_sections = (RecyclerView) findViewById(R.id.recyclerview_sections);
		// Sections are laid out two per row.
		GridLayoutManager manager = new GridLayoutManager(this, 2);
		recyclerView_sections.setLayoutManager(manager);
		recyclerView_sections.setHasFixedSize(true);
		ImageView imgview = (ImageView) findViewById(R.id.img_attachment_one);
		ImageView imgview1 = (ImageView) findViewById(R.id.img_attachment_two);
		ImageView imgview2 = (ImageView) findViewById(R.id.img_attachment_three);
		imgview.setOnClickListener(this);
		imgview1.setOnClickListener(this);
		imgview2.setOnClickListener(this);
		att_Date=(TextView)findViewById(R.id.leavefromdate);
		att_Date.setOnClickListener(this);
		att_Date.setTypeface(fonttypeface);
		cal =	(TextView)findViewById(R.id.entab);
		cal.setTypeface(typefaced1);
		cal.setTextColor(Color.parseColor("#0A95AE"));
		// Today's date is first shown without zero padding and then overwritten below in padded
		// form.
		Calendar c =  Calendar.getInstance();
		int	day =  c.get(Calendar.DAY_OF_MONTH);
		int	monthOfYear =  c.get(Calendar.MONTH);
		int	year1 =  c.get(Calendar.YEAR);
		att_Date.setText(day+""+ "-" + (monthOfYear + 1)+ "-" + year1);
		Log.d("final_date",""+att_Date.getText().toString());

		// Pads day and month to two digits: day 5 and Calendar.MONTH 2, which counts from zero,
		// give "05" and "03", so the field reads "05-03-" followed by the year.
		month = String.valueOf(c.get(Calendar.MONTH) + 1);
		date = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		if (month.length() == 1) {
			month = "0" + month;
		}
		if (date.length() == 1) {
			date = "0" + date;
		}
		att_Date.setText(date + "-" + month + "-" + c.get(Calendar.YEAR));
		// Only the initial text is kept here; later date picks change att_Date alone, and att_Date
		// is what save reads.
		selected_date = att_Date.getText().toString();
		Log.d("selected_date",selected_date);


		Assignmenttype = (Spinner) findViewById(R.id.inputtype);
		leavefromdateLayout = (LinearLayout) findViewById(R.id.leavefromdateLayout);
		title = (EditText) findViewById(R.id.title);
		title_string = title.getText().toString();
		filename = (TextView) findViewById(R.id.filename);
		filename1 = (TextView) findViewById(R.id.filename1);
		filename2 = (TextView) findViewById(R.id.filename2);
		btnsave = (TextView) findViewById(R.id.save);
		linearlayout = (LinearLayout) findViewById(R.id.layout);
		btncancel = (TextView) findViewById(R.id.btnSearch1);

		filename.setTypeface(fonttypeface);
		filename1.setTypeface(fonttypeface);
		filename2.setTypeface(fonttypeface);
		btnsave.setTypeface(fonttypeface);
		btncancel.setTypeface(fonttypeface);
		title.setTypeface(fonttypeface);

		leavefromdateLayout.setOnClickListener(this);
		btnsave.setClickable(true);
		RelativeLayout edt_layout = (RelativeLayout) findViewById(R.id.main);
		edt_layout.setBackgroundColor(Color.WHITE);

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Colour the status bar on Lollipop and above
			Window window = TimeTable_Syllabus.this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.Statusbar));
		}

		// Odd drop-down positions get one shade and even positions the other, giving striped rows;
		// every spinner adapter in this class repeats the pattern.
		final ArrayAdapter<String> selecttypeAdapter = new ArrayAdapter<String>(
				this, R.layout.timetableitem_texts, uploadtype) {

			@Override
			public View getDropDownView(int position, View convertView,
										ViewGroup parent) {
				View view = super.getDropDownView(position, convertView, parent);
				if (position % 2 == 1) {
					// Set the item background color
					view.setBackgroundColor(Color.parseColor("#eef2f1"));
				} else {
					// Set the alternate item background color
					view.setBackgroundColor(Color.parseColor("#e6f4fd"));
				}
				return view;
			}
		};
		selecttypeAdapter
				.setDropDownViewResource(R.layout.spinner_timetable);
		Assignmenttype.setAdapter(selecttypeAdapter);
		// Passed unchanged to UploaderTimeTable on save.
		assignmentObj= (Assigment)getIntent().getSerializableExtra("AssigmentObj");

		Assignmenttype.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position indexes uploadtype directly, so the list and the adapter must stay
				// in the same order.
				inputType_str = uploadtype.get(arg2);
				Log.d("assignmenttype", inputType_str);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		button.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
									   long arg3) {
				// classId is parallel to the class spinner entries, so the position gives the
				// class ID directly.
				classID = classId.get(arg2);
				Log.d("classId", classID);
				if(!classID.matches("0"))
				{
					// Setting a new class adapter fires this listener without any touch;
					// userIntract, set by onUserInteraction, keeps those programmatic selections
					// from fetching sections.
					if(userIntract){
						if (Singlton.getInstance().logintoken != null) {

							int AcaStart = Singlton.getInstance().AcaStart;
							String callId =callStatusId;
							String classId = classID;
							// Section list URL: academic start, school ID, then class ID, each as
							// a path segment.
							String url = Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/jGetSectionList/" +Singlton.getInstance().AcaStart+ "/" +callStatusId+ "/"+classID;
							if (utilObj.checkingNetworkConncetion(TimeTable_Syllabus.this) == 1) {
								new AsyncTaskHelper1(url).execute();
							} else {
								utilObj.intenetAlert(TimeTable_Syllabus.this);
							}
						} else {
							ApplicationUtils.alertSessionExpire(TimeTable_Syllabus.this);
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

	}

	/**
	 * Shows the attachment chooser for slot one: the image button opens a gallery-or-camera
	 * dialog, and the PDF button opens a PDF picker with SELECT_PDF_DIALOG.
	 */
	private void popupShowAttachment() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.attachment_popup, null);
		final PopupWindow pw = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		// A background drawable, here a single transparent pixel, lets the outside-touchable popup
		// close when touched outside.
		pw.setBackgroundDrawable(new BitmapDrawable(getResources(), Bitmap
				.createBitmap(1, 1, Config.ARGB_8888)));
		pw.showAtLocation(linearlayout, Gravity.CENTER, 0, 0);

		Button imageButton = (Button) popupView.findViewById(R.id.imageupload);
		Button pdfButton = (Button) popupView.findViewById(R.id.pdfupload);

		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder=new AlertDialog.Builder(TimeTable_Syllabus.this);
				builder.setTitle("Choose One");
				builder.setPositiveButton("Gallery",new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						Log.d("whichone",""+which);
						// Permission is checked before the button test; when it is not granted at
						// once, userChoosenTask still records the choice so
						// onRequestPermissionsResult can run galleryIntent later.
						final boolean result = Utility.checkPermission(TimeTable_Syllabus.this);
						// -1 is DialogInterface.BUTTON_POSITIVE, the Gallery button.
						if(which==-1){
							// image_name tags the slot, so galleryIntent uses SELECT_PICTURE and
							// the later crop result lands in selectedImagePath.
							image_name = "image_name";
							userChoosenTask = "Gallery";
							if (result) {
								galleryIntent();
							}
						}
					}
				});
				builder.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						boolean result1 = Utility.checkPermissioncamera(TimeTable_Syllabus.this);
						// -2 is DialogInterface.BUTTON_NEGATIVE, the Camera button.
						if(which==-2){
							image_name = "image_name";
							userChoosenTask = "Camera";
							if (result1)
								cameraIntent();
						}
					}
				});
				AlertDialog dialog=builder.create();
				dialog.show();
				// The chooser popup closes as soon as the dialog is shown.
				pw.dismiss();
			}
		});

		pdfButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The PDF picker opens only when permission is already granted; otherwise the
				// popup stays open.
				if (Utility.checkPermission(TimeTable_Syllabus.this)) {
					Intent intent = new Intent();
					intent.setType("application/pdf");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(Intent.createChooser(intent,
							"Select Pdf"), SELECT_PDF_DIALOG);
					pw.dismiss();
				}
			}
		});

	}

	/**
	 * Same chooser as popupShowAttachment but for slot two: image_name1 routes picture results to
	 * selectedImagePath1, and PDFs use SELECT_PDF_DIALOG1.
	 */
	private void popupShowAttachment1() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.attachment_popup, null);
		final PopupWindow pw = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		pw.setBackgroundDrawable(new BitmapDrawable(getResources(), Bitmap
				.createBitmap(1, 1, Config.ARGB_8888)));
		pw.showAtLocation(linearlayout, Gravity.CENTER, 0, 0);

		Button imageButton = (Button) popupView.findViewById(R.id.imageupload);
		Button pdfButton = (Button) popupView.findViewById(R.id.pdfupload);

		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder=new AlertDialog.Builder(TimeTable_Syllabus.this);
				builder.setTitle("Choose One");
				builder.setPositiveButton("Gallery",new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						Log.d("whichone",""+which);
						final boolean result = Utility.checkPermission(TimeTable_Syllabus.this);
						if(which==-1){
							image_name = "image_name1";
							userChoosenTask = "Gallery";
							if (result) {
								galleryIntent();
							}
						}
					}
				});
				builder.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						Log.e("2.....","");
						boolean result1 = Utility.checkPermissioncamera(TimeTable_Syllabus.this);
						if(which==-2){
							image_name = "image_name1";
							userChoosenTask = "Camera";
							if (result1)
								cameraIntent();
						}
					}
				});
				AlertDialog dialog=builder.create();
				dialog.show();
				pw.dismiss();
			}
		});

		pdfButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utility.checkPermission(TimeTable_Syllabus.this)) {
					Intent intent = new Intent();
					intent.setType("application/pdf");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(Intent.createChooser(intent,
							"Select Pdf"), SELECT_PDF_DIALOG1);
					pw.dismiss();
				}
			}
		});

	}

	/**
	 * Same chooser for slot three: image_name2 routes picture results to selectedImagePath2, and
	 * PDFs use SELECT_PDF_DIALOG2.
	 */
	private void popupShowAttachment2() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.attachment_popup, null);
		final PopupWindow pw = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		pw.setBackgroundDrawable(new BitmapDrawable(getResources(), Bitmap
				.createBitmap(1, 1, Config.ARGB_8888)));
		pw.showAtLocation(linearlayout, Gravity.CENTER, 0, 0);

		Button imageButton = (Button) popupView.findViewById(R.id.imageupload);
		Button pdfButton = (Button) popupView.findViewById(R.id.pdfupload);

		imageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder=new AlertDialog.Builder(TimeTable_Syllabus.this);
				builder.setTitle("Choose One");
				builder.setPositiveButton("Gallery",new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						final boolean result = Utility.checkPermission(TimeTable_Syllabus.this);
						if(which==-1){
							image_name = "image_name2";
							userChoosenTask = "Gallery";
							if (result) {
								galleryIntent();
							}
						}
					}
				});
				builder.setNegativeButton("Camera", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						Log.e("2.....", "");
						boolean result1 = Utility.checkPermissioncamera(TimeTable_Syllabus.this);
						if(which==-2){
							image_name = "image_name2";
							userChoosenTask = "Camera";
							if (result1)
								cameraIntent();
						}
					}
				});
				AlertDialog dialog=builder.create();
				dialog.show();
				pw.dismiss();
			}
		});

		pdfButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utility.checkPermission(TimeTable_Syllabus.this)) {
					Intent intent = new Intent();
					intent.setType("application/pdf");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(Intent.createChooser(intent,
							"Select Pdf"), SELECT_PDF_DIALOG2);
					pw.dismiss();
				}
			}
		});

	}

	/**
	 * Routes each returned result by request code into one of the three attachment slots or the
	 * date field. Gallery and camera picks are first saved and compressed into the slot's path,
	 * then sent to the cropper; the crop result replaces the path of the slot named by image_name
	 * and is checked for type before a preview is shown. PDF picks are resolved to a file path and
	 * kept only if the name ends in pdf or PDF and the file is under 5 MB.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning screen, the calendar included, re-enables the date row tap.
		checkCalenderActivityCall=0;
		// Cancelled picks return another result code and leave every slot as it was.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PICTURE) {
				Log.d("reqcode",""+requestCode);
				Uri selectedImageUri = data.getData();
				Log.d("URI",""+selectedImageUri.toString());

				try {
					Bitmap bitmap = MediaStore.Images.Media
							.getBitmap(this.getContentResolver(),
									selectedImageUri);
					// The saved and compressed copy becomes the slot path at once; if cropping
					// succeeds, the cropped file path replaces it.
					String file = Util.saveImage(this, bitmap);
					selectedImagePath = Util.compressedImage(this, file);
					CropImage.activity(selectedImageUri)
							.start(this);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			if (requestCode == SELECT_PICTURE1) {
				Uri selectedImageUri = data.getData();
				try {
					Bitmap bitmap = MediaStore.Images.Media
							.getBitmap(this.getContentResolver(),
									selectedImageUri);
					String file = Util.saveImage(this, bitmap);
					selectedImagePath1 = Util.compressedImage(this, file);
					CropImage.activity(selectedImageUri)
							.start(this);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (requestCode == SELECT_PICTURE2) {
				Uri selectedImageUri = data.getData();
				try {
					Bitmap bitmap = MediaStore.Images.Media
							.getBitmap(this.getContentResolver(),
									selectedImageUri);
					String file = Util.saveImage(this, bitmap);
					selectedImagePath2 = Util.compressedImage(this, file);
					CropImage.activity(selectedImageUri)
							.start(this);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (requestCode == IMAGE_CAPTURE) {

				Log.d("Pathcc", "" + selectedImagePath);
				try {
					// The camera writes to the URI created in cameraIntent, so the photo is read
					// from selectImageUri rather than from data.
					bitmap = MediaStore.Images.Media
							.getBitmap(getContentResolver(), selectImageUri);
					String file = Util.saveImage(this, bitmap);
					selectedImagePath = Util.compressedImage(this, file);
					CropImage.activity(selectImageUri).start(this);
					Log.d("Pathcc", "" + selectedImagePath);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			if (requestCode == IMAGE_CAPTURE2) {
				try {
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), selectImageUri1);
					String file = Util.saveImage(this, bitmap);
					selectedImagePath1 = Util.compressedImage(this, file);
					CropImage.activity(selectImageUri1).start(this);
					Log.d("Pathcc", "" + selectedImagePath1);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			if (requestCode == IMAGE_CAPTURE3) {
				try {
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(
							getContentResolver(), selectImageUri2);
					String file = Util.saveImage(this, bitmap);
					selectedImagePath2 = Util.compressedImage(this, file);
					CropImage.activity(selectImageUri2).start(this);
					Log.d("Pathcc", "" + selectedImagePath2);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			if (requestCode == SELECT_PDF_DIALOG) {
				Uri selectedImageUri = data.getData();
				Log.d("apdffff",""+selectedImageUri.toString());

				// utilObj.getPath turns the content URI into a file path; null means no path was
				// found, and the slot is cleared.
				selectedImagePath = utilObj
						.getPath(this, selectedImageUri);
				if (selectedImagePath != null) {
					// Only the suffix is tested, so "report.pdf" and "REPORT.PDF" pass, while
					// "report.Pdf" only gets the invalid-type toast.
					if (selectedImagePath.endsWith("pdf")
							|| selectedImagePath.endsWith("PDF")) {

						File file = new File(selectedImagePath);
						if (file.exists()) {
							// Size in KB compared with 5 * 1024 KB: a 6,000,000-byte file is about
							// 5859.4 KB and is refused, while a 4,000,000-byte file, about 3906.3
							// KB, is kept.
							double length = (file.length()) / 1024.0;

							if (length >= 5 * 1024) {
								Toast.makeText(this,
										"Maximum size of 5MB",
										Toast.LENGTH_LONG).show();
								selectedImagePath = "";
								filenamePost = "0";
								filename.setText("");
							}

							else {
								// An accepted PDF hides the slot's file-name text and shows the
								// PDF icon in the slot's image view.
								filename.setVisibility(View.GONE);
								att_one.setImageDrawable(getResources().getDrawable(
										R.drawable.ic_picture_as_pdf_black_24dp));
								att_one.setVisibility(View.VISIBLE);
							}

						}
					} else
						Toast.makeText(this, "Invalid file type",
								Toast.LENGTH_SHORT).show();
				} else {
					selectedImagePath = "";
					Toast.makeText(this, "Please Select Pdf", Toast.LENGTH_SHORT).show();
				}
			}

			// Slot two applies the same path, suffix and size checks using its own fields and
			// views.
			if (requestCode == SELECT_PDF_DIALOG1) {
				Uri selectedImageUri = data.getData();
				Log.d("bpdffff",""+selectedImageUri.toString());
				Log.d("uripdffff",""+selectedImageUri.toString());

				selectedImagePath1 = utilObj
						.getPath(this, selectedImageUri);
				Log.d("selectedImagePath1",""+selectedImagePath1);
				if (selectedImagePath1 != null) {

					if (selectedImagePath1.endsWith("pdf")
							|| selectedImagePath1.endsWith("PDF")) {
						File file = new File(selectedImagePath1);

						if (file.exists()) {
							double length = (file.length()) / 1024.0;
							if (length >= 5 * 1024) {
								Toast.makeText(this,
										"Maximum size of 5MB",
										Toast.LENGTH_LONG).show();
								filename1.setText("");
								selectedImagePath1 = "";
								filenamePost1 = "0";
								filename1.setText("");

							} else {
								filename1.setVisibility(View.GONE);
								att_two.setImageDrawable(getResources().getDrawable(
										R.drawable.ic_picture_as_pdf_black_24dp));
								att_two.setVisibility(View.VISIBLE);
							}

						}
					} else
						Toast.makeText(this, "Invalid file type",
								Toast.LENGTH_SHORT).show();
				} else
					Toast.makeText(this, "Please Select Pdf",
							Toast.LENGTH_SHORT).show();
			}

			// Slot three applies the same path, suffix and size checks using its own fields and
			// views.
			if (requestCode == SELECT_PDF_DIALOG2) {
				Uri selectedImageUri = data.getData();
				Log.d("cpdffffff",""+selectedImageUri.toString());

				selectedImagePath2 = utilObj
						.getPath(this, selectedImageUri);
				if (selectedImagePath2 != null) {

					if (selectedImagePath2.endsWith("pdf")
							|| selectedImagePath2.endsWith("PDF")) {
						File file = new File(selectedImagePath2);
						if (file.exists()) {
							double length = (file.length()) / 1024.0;

							if (length >= 5 * 1024) {
								Toast.makeText(this,
										"Maximum size of 5MB",
										Toast.LENGTH_LONG).show();
								selectedImagePath2 = "";
								filenamePost2 = "0";
								filename2.setText("");
							}

							else {
								filename2.setVisibility(View.GONE);
								att_three.setImageDrawable(getResources().getDrawable(
										R.drawable.ic_picture_as_pdf_black_24dp));
								att_three.setVisibility(View.VISIBLE);

							}
						}
					} else
						Toast.makeText(this, "Invalid file type",
								Toast.LENGTH_SHORT).show();
				} else
					Toast.makeText(this, "Please Select Pdf",
							Toast.LENGTH_SHORT).show();
			}
			checkCalenderActivityCall=0;
			// Date picker result: it needs at least three dash-separated parts, the second at
			// least three characters long, and utilObj.month turns the second part's first three
			// characters into a month number.
			if (requestCode == REQUEST_CODE) {
				if (resultCode == RESULT_OK) {

					String returnString = null;

					returnString = data.getStringExtra("data");
					String[] s=returnString.split("\\-");
					String dat = ""+s[0];
					String mnth = s[1].substring(0, 3);
					String mn = ""+utilObj.month(mnth);
					String selected_date = "" + s[2];
					// Day and month are zero padded so that the field keeps the dd-MM-yyyy shape
					// that save sends.
					if (dat.length() == 1) {
						dat = "0" + dat;
					}
					if (mn.length() == 1) {
						mn = "0" + mn;
					}
					att_Date.setText(dat + "-" + mn + "-" + selected_date);
				}
			} else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
				Log.d("reqcodecrop",""+requestCode);
				final CropImage.ActivityResult result = CropImage.getActivityResult(data);
				if (resultCode == RESULT_OK) {
					if (image_name.equalsIgnoreCase("image_name")) {
						Uri imageUri=null;
						imageUri = result.getUri();
						Log.d("uriiiii", "onActivityResult: "+imageUri);
						selectedImagePath=getPath(imageUri);
					}else if (image_name.equalsIgnoreCase("image_name1")) {
						Uri imageUri=null;
						imageUri = result.getUri();
						Log.d("uriiiii111", "onActivityResult: "+imageUri);
						selectedImagePath1=getPath(imageUri);
					}else if (image_name.equalsIgnoreCase("image_name2")) {
						Uri imageUri=null;
						imageUri = result.getUri();
						Log.d("uriiiii222", "onActivityResult: "+imageUri);
						selectedImagePath2=getPath(imageUri);
					}
				} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
					Exception error = result.getError();
				}
				Log.d("selectedImagePathimage",""+selectedImagePath);
				// Each slot keeps a PDF path as it is. Slot one accepts any other path that
				// contains a JPEG extension, while slots two and three require it at the end. A
				// path that fails is cleared to "" and its filenamePost is reset to "0".
				if (selectedImagePath != null && !selectedImagePath.endsWith("pdf")
						&& !selectedImagePath.endsWith("PDF")) {
					if (!selectedImagePath.contains(".jpeg")
							&& !selectedImagePath.contains(".jpg")
							&& !selectedImagePath.contains(".JPG")) {
						selectedImagePath = "";
						filenamePost = "0";
						filename.setText("");
					} else {
						File file = new File(selectedImagePath);
						// File size in KB; it is only logged.
						double length = (file.length()) / 1024.0;
						Log.d("dsgdgthba",""+length);
						String temp = "" + selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1);
						// Splits the file name at dots: "crop_1.jpg" gives ["crop_1", "jpg"], so
						// path2 becomes "jpg".
						String[] array = temp.split("\\.");
						String path1 = array[0];
						path2 = array[1];
						Log.d("path2",""+path2);
						Log.d("croppedif",""+ selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1));
						if (!file.exists() || !(length >= 3 * 1024)) {
							Log.d("croppedelse",""+ selectedImagePath.substring(selectedImagePath.lastIndexOf("/") + 1));
						}
						// The preview decodes the whole file at full size.
						att_one.setImageBitmap(BitmapFactory.decodeFile(selectedImagePath));
						att_one.setVisibility(View.VISIBLE);
						String a = String.valueOf(length);
					}
				} else if (selectedImagePath == null)
					Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();

				// Slot two keeps its preview in att_two and also records its extension in path2.
				if (selectedImagePath1 != null && !selectedImagePath1.endsWith("pdf")
						&& !selectedImagePath1.endsWith("PDF")) {
					if (!selectedImagePath1.endsWith(".jpeg")
							&& !selectedImagePath1.endsWith(".jpg")
							&& !selectedImagePath1.endsWith(".JPG")) {
						selectedImagePath1 = "";
						filenamePost1 = "0";
						filename1.setText("");
					} else {
						File file = new File(selectedImagePath1);
						double length = (file.length()) / 1024.0;
						Log.d("dsgdgthba",""+length);
						String temp = "" + selectedImagePath1.substring(selectedImagePath1.lastIndexOf("/") + 1);
						String[] array = temp.split("\\.");
						String path1 = array[0];
						path2 = array[1];
						Log.d("path222",""+path2);
						Log.d("croppedifsecond",""+ selectedImagePath1.substring(selectedImagePath1.lastIndexOf("/") + 1));
						att_two.setImageBitmap(BitmapFactory.decodeFile(selectedImagePath1));
						att_two.setVisibility(View.VISIBLE);
					}
				} else if (selectedImagePath1 == null)
					Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
				// Slot three only refreshes its preview; it records no size and no extension.
				if (selectedImagePath2 != null && !selectedImagePath2.endsWith("pdf")
						&& !selectedImagePath2.endsWith("PDF")) {
					if (!selectedImagePath2.endsWith(".jpeg")
							&& !selectedImagePath2.endsWith(".jpg")
							&& !selectedImagePath2.endsWith(".JPG")) {
						selectedImagePath2 = "";
						filenamePost2 = "0";
						filename2.setText("");
					} else {
						att_three.setImageBitmap(BitmapFactory.decodeFile(selectedImagePath2));
						att_three.setVisibility(View.VISIBLE);
					}
				} else if (selectedImagePath2 == null)
					Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Finds a bitmap sample size: the smaller of the rounded height and width ratios, then raised
	 * by one until the sampled pixel count is at most twice the requested area. For a 4000x3000
	 * image and a 1000x1000 request the ratios are 3 and 4, so 3 is chosen; 12,000,000 / 9 is
	 * about 1,333,333, under the 2,000,000 cap, so 3 is returned. An image no larger than the
	 * request keeps 1.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		final int height = options.outHeight;
		final int width = options.outWidth;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		float totalPixels = width * height;
		float totalReqPixelsCap = reqWidth * reqHeight * 2;

		while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
			inSampleSize++;
		}
		return inSampleSize;
	}

	/**
	 * Resolves a URI string to a file path from the DATA column of the query's first row, or
	 * returns the URI's own path when the resolver gives no cursor.
	 */
	public String getRealPathFromURI(String contentUri) {
		Uri contentUri1 = Uri.parse(contentUri);
		Cursor cursor = getContentResolver().query(contentUri1, null, null,
				null, null);
		if (cursor == null) {
			return contentUri1.getPath();
		} else {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			return cursor.getString(idx);
		}
	}

	/**
	 * Builds a time-stamped .jpg path under MyFolder/Images on external storage, creating the
	 * folder first if it is missing; no file is written.
	 */
	public String getFilename() {
		File file = new File(Environment.getExternalStorageDirectory()
				.getPath(), "MyFolder/Images");
		if (!file.exists()) {
			file.mkdirs();
		}
		String uriSting = (file.getAbsolutePath() + "/"
				+ System.currentTimeMillis() + ".jpg");
		return uriSting;

	}

	/**
	 * Dispatches taps: attachment images and labels open their slot's chooser, the date row opens
	 * the calendar, save validates and uploads, the search button clears the form, and home and
	 * back leave the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_attachment_one:
			popupShowAttachment();
			break;
		case R.id.img_attachment_two:
			popupShowAttachment1();
			break;
		case R.id.img_attachment_three:
			popupShowAttachment2();
			break;
		case R.id.leavefromdateLayout:
			// The guard is set here and cleared in onActivityResult, so repeated taps open a
			// single calendar.
			if(checkCalenderActivityCall==0){
				checkCalenderActivityCall=1;
				Intent intent = new Intent(this,CustomCalenderActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
			}
			break;

		case R.id.attachment11:
			popupShowAttachment();
			break;

		case R.id.attachment22:
			popupShowAttachment1();
			break;

		case R.id.attachment33:
			popupShowAttachment2();
			break;

		case R.id.save:
			if (Singlton.getInstance().logintoken != null) {

				// Checks run in this order and stop at the first failure: type, date, class,
				// title; sections are checked later, after the progress dialog is shown.
				if (inputType_str.equalsIgnoreCase("Select Type")) {
					utilObj.alert(TimeTable_Syllabus.this, "Please select Upload Type");
					return;
				}
				if (att_Date.getText().toString().length() == 0) {
					utilObj.alert(TimeTable_Syllabus.this, "Please select the Date.");
					return;
				}
				if (classID.equalsIgnoreCase("0")) {
					utilObj.alert(TimeTable_Syllabus.this, "Please select Class.");
					return;
				}
				// A title of only spaces counts as empty and is wiped.
				if (title.getText().toString().trim().length() == 0) {
					title.setText("");
					utilObj.alert(TimeTable_Syllabus.this, "Please fill the Title.");
					return;
				}

				// Only the file name after the last slash is sent, so
				// "/storage/emulated/0/Pictures/abc.jpg" becomes "abc.jpg"; an empty slot keeps
				// its previous value, "0" unless it was set before.
				if (!selectedImagePath.equalsIgnoreCase("") && selectedImagePath.length() > 0) {
					filenamePost = "" + selectedImagePath
							.substring(selectedImagePath.lastIndexOf("/") + 1);
					Log.d("filenamepost", filenamePost);
				}

				if (!selectedImagePath1.equalsIgnoreCase("")
						&& selectedImagePath1.length() > 0) {
					filenamePost1 = "" + selectedImagePath1
							.substring(selectedImagePath1.lastIndexOf("/") + 1);
					Log.d("filenamepost1", filenamePost1);
				}
				if (!selectedImagePath2.equalsIgnoreCase("")
						&& selectedImagePath2.length() > 0) {
					filenamePost2 = "" + selectedImagePath2
							.substring(selectedImagePath2.lastIndexOf("/") + 1);
					Log.d("filenamepost2", filenamePost2);
				}
					// With no section list loaded, the upload branch is skipped.
					if (listSectionentry != null && listSectionentry.size() != 0) {
						// This dialog is passed on to UploaderTimeTable; in this method it is
						// dismissed only when no section is checked or there is no network.
						dialog = ProgressDialog.show(TimeTable_Syllabus.this, "",
								"Uploading Time Table...", true);
						dialog.setCancelable(false);
						// Must run before assignmentpostUrl, which reads the selected_sections
						// built here.
						get_checked_admin();
						if (addselected.length() == 0) {
							dialog.dismiss();
							utilObj.alert(TimeTable_Syllabus.this, "Please select Section.");
							return;
						}
						final String imageUri = assignmentpostUrl(inputType_str);
						String uri = Singlton.getInstance().BaseUrl
								+ "restserviceimpl.svc/jPostUploadTimeTable";
						Log.d("TimeTable Final Url", uri);
						Log.d("Url Seen....", imageUri + "");
						if (utilObj.checkingNetworkConncetion(TimeTable_Syllabus.this) == 1) {
							try {
								UploaderTimeTable timeTableObj = (UploaderTimeTable) InstanceFactoriesTimeTable
										.getInstance().getServiceObject(
												"uploadTime");
								// Spaces in the endpoint become %20; the upload path from
								// assignmentpostUrl is passed as it is.
								timeTableObj.setUrlAndFile(
										TimeTable_Syllabus.this, uri.replace
												(" ", "%20"), selectedImagePath,
										selectedImagePath1, selectedImagePath2,
										dialog,	assignmentObj,posAdapterArray,imageUri);
								timeTableObj.execute();

							} catch (Exception e) {
								e.printStackTrace();
								Log.e("Exception Name.....",e + "");
							}
							// Section selection is reset right after the upload task starts; only
							// the first section's check state and flag are cleared individually.
							checkbox_all.setChecked(false);
							addselected.setLength(0);
							staffMessageAdapter.setChecked(0,false);
							listSectionentry.get(0).setFlag(false);
						} else {
							dialog.dismiss();
							utilObj.intenetAlert(TimeTable_Syllabus.this);
						}
					} else if (inputType_str.length() == 0){
						Toast.makeText(
								TimeTable_Syllabus.this,
								"Please select input type",
								Toast.LENGTH_SHORT).show();

				}
			} else {
				ApplicationUtils.alertSessionExpire(TimeTable_Syllabus.this);
			}
			break;

		case R.id.btnSearch1:
			clearForm();
			break;
		// Returns to the staff main page, clearing the activities above it, and closes this
		// screen.
		case R.id.btnHome:

			Intent iHome = new Intent(getApplicationContext(), Staff_Mainpage.class);
			iHome.addCategory(Intent.CATEGORY_HOME);
			iHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(iHome);
			finish();
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			break;

		case R.id.btnback:
			finish();
			overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
			break;
		}
	}


	/**
	 * Fetches the class list for the given school ID, academic start and user ID, after checking
	 * login and network; AsyncTaskHelper then fills the class spinner.
	 */
	private void loadData(String callstatusID) {
		if (Singlton.getInstance().logintoken != null) {
			final int strStaffID = Singlton.getInstance().StudentID;
			final int AcaStartIsd = Singlton.getInstance().AcaStart;
			String URL = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetNewsClassList/"+
					Singlton.getInstance().AcaStart+ "/" +callstatusID + "/"+
					Singlton.getInstance().UID;
			if (utilObj.checkingNetworkConncetion(TimeTable_Syllabus.this)==1) {
				new AsyncTaskHelper(URL).execute();
			} else {
				utilObj.intenetAlert(TimeTable_Syllabus.this);
			}
		} else {
			ApplicationUtils.alertSessionExpire(TimeTable_Syllabus.this);
		}
	}




	@Override
	public void onBackPressed() {
		// The transition is set before the default back handling finishes the screen.
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
		super.onBackPressed();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * True when the URI's authority is the Downloads documents provider.
	 */
	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri
				.getAuthority());
	}

	/**
	 * Requests the user's school list when logged in and online; AsyncTaskName then chooses
	 * between the school popup and loading classes directly.
	 */
	public void schoolName() {
		if (Singlton.getInstance().logintoken != null) {
			String	URL = Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/jGetPrincipalSchoolName/"+ Singlton.getInstance().UID;
			if (utilObj.checkingNetworkConncetion(TimeTable_Syllabus.this) == 1) {
				new AsyncTaskName(URL, TimeTable_Syllabus.this).execute();
			} else {
				utilObj.intenetAlert(TimeTable_Syllabus.this);
			}
		} else {
			ApplicationUtils.alertSessionExpire(TimeTable_Syllabus.this);
		}
	}

	/**
	 * Fetches school names in the background and, on the UI thread, fills nameModelArrayList and
	 * the popup's name list in step.
	 */
	private class AsyncTaskName extends AsyncTask<Void, Void, Void> {

		private ProgressDialog dialog;

		Connection con;
		String result = "";
		String url;
		Context context;
		ArrayList<String> schoolNames;

		AsyncTaskName(String url, Context context) {

			this.url = url;
			con = (ConnectionImpl) InstanceFactory.getInstance()
					.getServiceObject("request");
			// Both lists restart with a placeholder at index 0, so spinner position i matches
			// model i.
			nameModelArrayList = new ArrayList<>();
			nameModelArrayList.add(new SchoolNameModel("0", "-Select School-",
					true));
			schoolNames = new ArrayList<>();
			schoolNames.add("-Select School-");
			this.context = context;


		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(context,
					android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (con != null) {
				// A null connection leaves result as the empty string.
				result = con.connectionResult(url);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			// A parse error shows a toast, and entries parsed before the error stay in both lists.
			if (result.length() != 0) {
				try {
					JSONArray jsonArray = new JSONArray(result);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonobj = jsonArray.getJSONObject(i);
						nameModelArrayList.add(new SchoolNameModel(
								jsonobj.getString("Name"), jsonobj
								.getString("ID"), false));
						schoolNames.add(jsonobj.getString("Name"));
					}
				} catch (JSONException e1) {
					Toast.makeText(
							TimeTable_Syllabus.this,
							"Server unable to handle the request right now. Please try later.",
							Toast.LENGTH_SHORT).show();
					e1.printStackTrace();

				}

			}
			dialog.dismiss();
			// The size includes the placeholder: 3 or more means at least two schools, so the
			// popup opens; exactly 2 means one school, which is selected and its classes loaded at
			// once; 1 means none came back, and nothing more happens.
			if (nameModelArrayList.size() > 2) {
				chng_schl.setVisibility(View.VISIBLE);
				ShowSchools(schoolNames, context);
			} else if (nameModelArrayList.size() > 1) {
				callStatusId = nameModelArrayList.get(1).getId();
				loadData(nameModelArrayList.get(1).getId());
			}
			super.onPostExecute(result1);
		}
	}

	/**
	 * Shows a full-screen popup with a school spinner; picking a school clears the form and loads
	 * its classes, the confirm text stores the choice in SchlId and closes the popup, and the
	 * cross closes it without changing SchlId.
	 */
	public void ShowSchools(ArrayList<String> list, Context context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.ppp_select_school, null);
		final PopupWindow ppwndw = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		TextView btncross = (TextView) popupView.findViewById(R.id.cross);
		TextView desc = (TextView) popupView.findViewById(R.id.shw);
		TextView tvICon = (TextView)popupView.findViewById(R.id.txticats1);
		tvICon.setTypeface(typefaced1);
		tvICon.setVisibility(View.GONE);
		btncross.setTypeface(typefaced1);
		ArrayAdapter<String> schoolAdapter = new ArrayAdapter<>(context, R.layout.item_text,
				list );
		final Spinner dropdown = (Spinner) popupView.findViewById(R.id.spnnr1);
		dropdown.setAdapter(schoolAdapter);
		ppwndw.setOutsideTouchable(false);
		ppwndw.setFocusable(true);
		ppwndw.update();
		ppwndw.setWindowLayoutMode(400, 400);
		ppwndw.setContentView(popupView);
		ppwndw.showAtLocation(popupView, Gravity.CENTER, 1, 1);
		dropdown.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// Position 0 is the placeholder, and it is also the selection when the adapter is
				// first set, so skipping it avoids a load when the popup opens.
				if (position == 0) return;
				// Works because the name list and nameModelArrayList share the same order and
				// placeholder.
				callStatusId = nameModelArrayList.get(position).getId();
				clearForm();
				loadData(callStatusId);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		desc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// SchlId changes only here; until then it keeps the school value from Singlton.
				SchlId =  callStatusId;
				ppwndw.dismiss();
			}
		});
		btncross.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ppwndw.dismiss();
			}
		});
	}

	/**
	 * Fetches the class list with a POST and rebuilds the class spinner from the ddlClassList
	 * array of DDLName and DDLID pairs.
	 */
	public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		Connection con;
		String result = "";
		String postdata;
		String url;

		public AsyncTaskHelper(String url) {
			this.url = url;
			con = (ConnectionImpl) InstanceFactory.getInstance()
					.getServiceObject("request");
			this.postdata = postdata;
			progressBar1.setVisibility(View.GONE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(
					TimeTable_Syllabus.this,
					android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (con != null) {
				int checkB = 1;
				result = con.commonPost(url, postdata, checkB);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			if (result.length() != 0) {
				try {
					// The placeholder is re-added first, so indices still line up with classId.
					listClassEntry.clear();
					classId.clear();
					listClassEntry.add(" Select Class ");
					classId.add("0");
					JSONObject jsonObject = new JSONObject(result);
					JSONArray jsonArray = jsonObject.getJSONArray("ddlClassList");
					// The spinner adapter and the switch from the empty-state layout to the
					// spinner layout happen only when at least one class was returned.
					if(jsonArray.length()>0)
					{
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonobj = (JSONObject) jsonArray.get(i);
							Log.d("jsonobj111",""+jsonobj);
								listClassEntry.add(jsonobj.getString("DDLName"));
								classId.add(jsonobj.getString("DDLID"));

							ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(
									getApplicationContext(),
									R.layout.item_texts, listClassEntry) {

								@Override
								public View getDropDownView(int position, View convertView,
															ViewGroup parent) {
									View view = super.getDropDownView(position, convertView,
											parent);
									if (position % 2 == 1) {
										// Set the item background color
										view.setBackgroundColor(Color.parseColor("#eef2f1"));
									} else {
										// Set the alternate item background color
										view.setBackgroundColor(Color.parseColor("#e6f4fd"));
									}
									return view;
								}
							};
							classAdapter
									.setDropDownViewResource(R.layout.spinner_dropdown);
							button.setAdapter(classAdapter);

							txtLibCategory.setVisibility(View.GONE);
							LibCategorys.setVisibility(View.VISIBLE);
						}
					}

				} catch (JSONException e1) {
					listClassEntry.add("Could not connect to Database");
					classId.add("0");
					e1.printStackTrace();
				}

			}
			progressBar1.setVisibility(View.GONE);
			dialog.dismiss();
			super.onPostExecute(result1);
		}
	}

	/**
	 * Fetches the section list for the selected class and shows it in the checkbox grid through a
	 * new StaffMessageAdapter.
	 */
	public class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
		ProgressDialog dialog;
		Connection con;
		String result = "";
		String postdata;
		String url;

		public AsyncTaskHelper1(String url) {
			this.url = url;
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
			this.postdata =postdata;
			// Replacing the list here, before the request, means save sees an empty list until
			// this task completes.
			listSectionentry = new ArrayList<SmsModel>();
			sectionId = new ArrayList<String>();
			sectionId.add("0");
			progressBar1.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(
					TimeTable_Syllabus.this,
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
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			if (result.length() != 0) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONArray jsonArray = jsonObject.getJSONArray("ddlSectionList");
					if(jsonArray.length()>0)
					{
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonobj = (JSONObject) jsonArray.get(i);
							SmsModel sms = new SmsModel();
							sms.setClassSection(jsonobj.getString("DDLName"));
							sms.setClasssectionId(jsonobj.getString("DDLID"));
							sms.setFlag(false);
							listSectionentry.add(sms);
						}
					}

				} catch (Exception e) {
					listClassEntry.add("Could not connect to Database");
					classId.add("0");
					e.printStackTrace();
				}
				// The adapter is rebuilt whenever any response arrives, so an empty or unparsable
				// response shows an empty grid.
				staffMessageAdapter = new StaffMessageAdapter(TimeTable_Syllabus.this,
						listSectionentry);
				staffMessageAdapter.notifyDataSetChanged();
				recyclerView_sections.setAdapter(staffMessageAdapter);
			}
			dialog.dismiss();
			progressBar1.setVisibility(View.GONE);
			super.onPostExecute(result1);
		}
	}

	/**
	 * Collects the IDs of checked sections into addselected and sets selected_sections to them
	 * without the trailing comma.
	 */
	public void get_checked_admin() {
		addselected.setLength(0);
		for (int i = 0; i < listSectionentry.size(); i++) {
			try {
				// Check states are read by position, so they must follow the order of
				// listSectionentry.
				if (StaffMessageAdapter.mCheckStates.get(i)) {
					String selectById = listSectionentry.get(i)
							.getClasssectionId();
					Log.d("TAG", "get_checked_admin: " + selectById);
					addselected.append(selectById);
					addselected.append(",");

				}
				// Checked IDs 12 and 15 give "12,15," in addselected and then "12,15" here.
				selected_sections=""+addselected.substring(0, addselected.length()-1);
				Log.d("selected_sections", selected_sections);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Builds the upload path: type code, title, class, date, user ID, school, academic start,
	 * sections and the three file names as path segments, followed by a hash of the same fields
	 * with the user ID also placed in front.
	 */
	private String assignmentpostUrl(String inputType_str) {
		// Any other text leaves input_type as it was; save has already refused the placeholder.
		if(inputType_str.equalsIgnoreCase("Time Table"))
		{
			input_type = "T";
		}else if(inputType_str.equalsIgnoreCase("Syllabus"))
		{
			input_type = "S";
		}
		Log.d("selectedsectionapiii",selected_sections);
		// Fields are joined with "|" in a fixed order that the hash covers, so changing the order
		// or any field changes the hash.
		hashdata = utilObj
				.encrypt(Singlton.getInstance().UID + "|"
						+ input_type + "|"
						+ title.getText().toString() + "|"
						+classID + "|"
						+ att_Date.getText().toString().trim() + "|"
						+Singlton.getInstance().UID + "|"
						+SchlId + "|"
						+Singlton.getInstance().AcaStart + "|"
						+selected_sections + "|"
						+filenamePost.trim() + "|"
						+filenamePost1.trim()+ "|"
						+filenamePost2.trim());

		// Segments follow the hash order without its leading user ID; empty attachment slots
		// appear as "0".
		url_done = ""+input_type+"/"+title.getText().toString()+"/"+classID+"/"+att_Date.getText().toString().trim()
				+"/"+Singlton.getInstance().UID+"/"+SchlId+"/"+Singlton.getInstance().AcaStart+"/"
				+selected_sections+"/"+filenamePost.trim()+"/"+filenamePost1.trim()+"/"+filenamePost2.trim()+"/"+hashdata;
		Log.d("urlllllll_done",""+url_done);
		return url_done;

	}
	/**
	 * Stays false until the first touch or key after start or after clearForm, so programmatic
	 * spinner selections do not fetch sections.
	 */
	private boolean userIntract = false;

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		userIntract = true;
	}

	/**
	 * Returns the DATA column of the first row for a content URI and closes the cursor; when the
	 * resolver gives no cursor, as for a plain file URI, the URI's own path is used.
	 */
	public String getPath(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		} else {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			String path = cursor.getString(idx);
			cursor.close();
			return path;
		}
	}

	/**
	 * Resets the form: section list and selection, title, date, file-name labels and previews, and
	 * both spinners, then writes today's date back.
	 */
	public void clearForm() {
		if(listSectionentry == null)
		{
			// Clearing userIntract means the next section fetch waits for a new touch.
			userIntract = false;
		}
		else
		{
			userIntract = false;
			listSectionentry.clear();
			checkbox_all.setChecked(false);
			addselected.setLength(0);
			checkbox_all.setChecked(false);
			addselected.setLength(0);
			staffMessageAdapter.setChecked(0,false);
		}
		title.setText("");
		att_Date.setText("");
		filename.setText("");
		filename1.setText("");
		filename2.setText("");
		att_one.setVisibility(View.GONE);
		att_two.setVisibility(View.GONE);
		att_three.setVisibility(View.GONE);
		filename.setVisibility(View.VISIBLE);
		filename1.setVisibility(View.VISIBLE);
		filename2.setVisibility(View.VISIBLE);
		// A fresh adapter returns the type spinner to its placeholder; when the selection moves
		// back to position 0, the listener restores inputType_str to "Select Type".
		final ArrayAdapter<String> selecttypeAdapter = new ArrayAdapter<String>(
				this, R.layout.item_texts, uploadtype) {

			@Override
			public View getDropDownView(int position, View convertView,
										ViewGroup parent) {
				View view = super.getDropDownView(position, convertView, parent);
				if (position % 2 == 1) {
					// Set the item background color
					view.setBackgroundColor(Color.parseColor("#eef2f1"));
				} else {
					// Set the alternate item background color
					view.setBackgroundColor(Color.parseColor("#e6f4fd"));
				}
				return view;
			}
		};
		selecttypeAdapter
				.setDropDownViewResource(R.layout.spinner_dropdown);
		Assignmenttype.setAdapter(selecttypeAdapter);

		ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(
				this,
				R.layout.item_texts, listClassEntry) {

			@Override
			public View getDropDownView(int position, View convertView,
										ViewGroup parent) {
				View view = super.getDropDownView(position, convertView,
						parent);
				if (position % 2 == 1) {
					// Set the item background color
					view.setBackgroundColor(Color.parseColor("#eef2f1"));
				} else {
					// Set the alternate item background color
					view.setBackgroundColor(Color.parseColor("#e6f4fd"));
				}
				return view;
			}
		};
		classAdapter
				.setDropDownViewResource(R.layout.spinner_dropdown);
		// The class spinner likewise returns to its placeholder, whose ID in classId is "0".
		button.setAdapter(classAdapter);

		// Unlike intitialize, this date is not zero padded: day 5 and Calendar.MONTH 2 give "5-3-"
		// plus the year.
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		int month = c.get(Calendar.MONTH);
		int year = c.get(Calendar.YEAR);
		att_Date.setText(day + "" + "-" + (month + 1) + "-" + year);
	    Log.d("att_datefinal",att_Date.getText().toString());

	}

	/**
	 * Opens an image picker with the request code of the slot named by image_name; the == test
	 * matches because image_name only ever holds these same string literals.
	 */
	public void galleryIntent() {
		if(image_name=="image_name") {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
		}else if(image_name=="image_name1") {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE1);
		}else if(image_name=="image_name2") {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE2);
		}
	}

	/**
	 * Creates a new MediaStore image entry, stores its URI in the slot's selectImageUri field and
	 * asks the camera to write there, so onActivityResult can read the photo back through that
	 * URI.
	 */
	public void cameraIntent() {
		if(image_name=="image_name") {
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, "New Picture");
			values.put(MediaStore.Images.Media.DESCRIPTION,
					"From Your Camera");
			selectImageUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, selectImageUri);
			startActivityForResult(intent, IMAGE_CAPTURE);
		}else if(image_name=="image_name1") {
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, "New Picture");
			values.put(MediaStore.Images.Media.DESCRIPTION,
					"From Your Camera");
			selectImageUri1 = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, selectImageUri1);
			startActivityForResult(intent, IMAGE_CAPTURE2);
		}else if(image_name=="image_name2") {
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, "New Picture");
			values.put(MediaStore.Images.Media.DESCRIPTION,
					"From Your Camera");
			selectImageUri2 = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, selectImageUri2);
			startActivityForResult(intent, IMAGE_CAPTURE3);
		}
	}

	/**
	 * Last chooser button pressed, "Camera" or "Gallery", read after a permission grant.
	 */
	String userChoosenTask, userChoosenTask1;

	/**
	 * For request code 1, a granted first permission resumes the camera or gallery step recorded
	 * in userChoosenTask; a denial does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 1:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (userChoosenTask.equals("Camera"))
					cameraIntent();
				else if (userChoosenTask.equals("Gallery"))
					galleryIntent();
			}
			break;

		}
	}
}
