/*
 * Lists the syllabus rows held in TimeSyllabusTab's static lists and lets the user narrow them
 * with two drop-down popups, first a class and then a section. When the view is created, every row
 * of staffDetailModelArrayList is shown. Picking a class rebuilds the section list from
 * secModelArrayList and resets the section button. Picking a section then filters the syllabus
 * rows by both its class ID and section ID. The static lists must already be filled when this view
 * is created; TimeSyllabusTab creates this fragment after its fetch ends.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.MonthAdapter;
import com.alledor.entab.management_Module.managementAdapters.SectionAdapter;
import com.alledor.entab.management_Module.managementAdapters.TimeSyllabusAdapter;
import com.alledor.entab.management_Module.managementModel.SectionModel;
import com.alledor.entab.management_Module.managementModel.TeacherModel;
import com.alledor.entab.management_Module.managementModel.TimeTbaleSyllabusModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class SyllabusClass extends Fragment implements View.OnClickListener {

	LinearLayout layoutChangeWidth;
	SharedPreferences loginRetrieve;
	private PopupWindow pw, pwsec;
	private ListView mListIndex;
	private Button btnsec, btnLibLanguage;

	/**
	 * Font loaded in inistilaize and handed to every TimeSyllabusAdapter this fragment creates.
	 */
	Typeface typefacedd;

	/**
	 * Sections of the chosen class; only filter_section assigns it, so it stays null until a class
	 * has been picked.
	 */
	ArrayList<SectionModel> list;
	RelativeLayout idTop, main;
	UtilInterface utilObj;
	private FrameLayout frame_container;

	/**
	 * Status image shown in place of the list whenever there are no rows to show.
	 */
	private ImageView tvMsg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		setHasOptionsMenu(false);
		utilObj =
				(UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		View view = inflater.inflate(R.layout.activity_inbox1, container, false);
		inistilaize(view);

		return view;
	}
	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The class button opens a popup listing every entry parsed from the response's Class
		// array.
		if (id == R.id.btnLibLanguage) {

			popupShow(TimeSyllabusTab.teacherModelArrayList, (Button) view);

		} else if (id == R.id.btnsec) {
			// While the class button still shows its placeholder text, no class has been chosen,
			// so no section list has been built yet.
			if (btnLibLanguage.getText().toString().equalsIgnoreCase("Select Class")){
				Toast.makeText(getActivity(), "Please Select class first", Toast.LENGTH_SHORT).show();
			}else {
				// A class with no sections opens no popup and shows no message.
				if (list.size() != 0) {
					popupShowsec(list, (Button) view);
				}
			}
		}

	}

	/**
	 * Works the same way as popupShow, but for sections; the chosen section's class ID and section
	 * ID are what filter uses.
	 */
	private void popupShowsec(final ArrayList<SectionModel> item, final Button category) {

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.attendance_popup, null);
		// The popup takes the anchor button's width and takes focus, so that it opens directly
		// below the button it serves.
		pwsec = new PopupWindow(layout, category.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);
		pwsec.setOutsideTouchable(true);

		pwsec.setFocusable(true);
		// A 1x1 transparent bitmap is set as the background so that touches outside the popup can
		// dismiss it.
		pwsec.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		pwsec.showAsDropDown(category);

		ListView list_Catgory = (ListView) layout.findViewById(R.id.list_PopUp);

		SectionAdapter sect_adp = new SectionAdapter(getActivity(), item);

		list_Catgory.setAdapter(sect_adp);

		list_Catgory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				pwsec.dismiss();

				category.setText(item.get(i).getName());
				String classID=item.get(i).getClassID();
				String secID=item.get(i).getSecID();
				filter(classID,secID);
			}
		});

	}

	/**
	 * Shows the class list under the class button; choosing a class clears any earlier section
	 * choice and rebuilds the section list for that class.
	 */
	private void popupShow(final ArrayList<TeacherModel> item, final Button category) {

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.attendance_popup, null);
		pw = new PopupWindow(layout, category.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);
		pw.setOutsideTouchable(true);

		pw.setFocusable(true);
		pw.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		pw.showAsDropDown(category);

		ListView list_Catgory = (ListView) layout.findViewById(R.id.list_PopUp);
		MonthAdapter sect_adp = new MonthAdapter(getActivity(), item);
		list_Catgory.setAdapter(sect_adp);

		list_Catgory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				pw.dismiss();
				// The old section label is cleared because filter_section replaces the list that
				// section came from.
				btnsec.setText("Select Section");
				category.setText(item.get(i).getName());
				String classSec=item.get(i).getClassSec();
				filter_section(classSec);
			}
		});

	}

	/**
	 * Replaces the field list with copies of each section whose class ID equals classSec, ignoring
	 * case; for example, classSec "7" keeps the sections with class ID "7" and drops those with
	 * "8". An empty result leaves the section button doing nothing.
	 */
	private void filter_section(String classSec) {
		list=new ArrayList<>();
		for (int i=0;i<TimeSyllabusTab.secModelArrayList.size();i++){
			if (TimeSyllabusTab.secModelArrayList.get(i).getClassID().equalsIgnoreCase(classSec)){
				list.add(new SectionModel(TimeSyllabusTab.secModelArrayList.get(i).getSecID(),
						TimeSyllabusTab.secModelArrayList.get(i).getClassID(),
						TimeSyllabusTab.secModelArrayList.get(i).getName()));
			}
		}
	}


	/**
	 * Walks every syllabus row and collects each row matching both IDs into one list, which is
	 * then shown. When no row matches, the status image is shown instead.
	 */
	private void filter(String classID, String secID) {


		// This local list shadows the field, so the section list built by filter_section is left
		// untouched.
		ArrayList<TimeTbaleSyllabusModel> list=new ArrayList<>();
		for (int i=0;i<TimeSyllabusTab.staffDetailModelArrayList.size();i++){
			if (TimeSyllabusTab.staffDetailModelArrayList.get(i).getClassID().equalsIgnoreCase(classID) && TimeSyllabusTab.staffDetailModelArrayList.get(i).getSecID().equalsIgnoreCase(secID)){
				list.add(new TimeTbaleSyllabusModel(TimeSyllabusTab.staffDetailModelArrayList.get(i).getClassName(),TimeSyllabusTab.staffDetailModelArrayList.get(i).getDate(),TimeSyllabusTab.staffDetailModelArrayList.get(i).getTimeTableID(),TimeSyllabusTab.staffDetailModelArrayList.get(i).getTimeTablePath(),TimeSyllabusTab.staffDetailModelArrayList.get(i).getTimeTablePath2(),TimeSyllabusTab.staffDetailModelArrayList.get(i).getTimeTablePath3(),TimeSyllabusTab.staffDetailModelArrayList.get(i).getTimeTableTitle(),TimeSyllabusTab.staffDetailModelArrayList.get(i).getUserType()));
			}
		}
		// Only the adapter is swapped, so the filtered rows replace the full list that inistilaize
		// set up.
		if (list.size() != 0){
			tvMsg.setVisibility(View.GONE);
			frame_container.setVisibility(View.VISIBLE);
			TimeSyllabusAdapter adapter=new TimeSyllabusAdapter(getActivity(),typefacedd,list);
			mListIndex.setAdapter(adapter);
		}else {
			tvMsg.setVisibility(View.VISIBLE);
			frame_container.setVisibility(View.GONE);
		}
	}


	/**
	 * Binds the views, applies the fonts and fills the list with every fetched syllabus row before
	 * any filter is applied.
	 */
	private void inistilaize(View view) {
		typefacedd = Typeface.createFromAsset(getActivity().getAssets(),"untitled-font-6.ttf");

		Typeface font_regular = Typeface.createFromAsset(getActivity().getAssets(),
				"pt_semibold.ttf");

		loginRetrieve =  getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);

		idTop = (RelativeLayout) view.findViewById(R.id.idTop);
		frame_container = (FrameLayout) view.findViewById(R.id.frame_container);


		layoutChangeWidth = (LinearLayout) view.findViewById(R.id.layoutChangeWidth);
		layoutChangeWidth.setVisibility(View.VISIBLE);
		btnLibLanguage = (Button) view.findViewById(R.id.btnLibLanguage);
		btnLibLanguage.setOnClickListener(this);
		btnsec = (Button) view.findViewById(R.id.btnsec);
		btnsec.setOnClickListener(this);
		btnLibLanguage.setTypeface(font_regular);
		btnsec.setTypeface(font_regular);


		mListIndex = (ListView) view.findViewById(R.id.mListIndex);
		tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
		// The shared layout's top bar is hidden; this screen uses only the two buttons, the list
		// and the status image.
		idTop.setVisibility(View.GONE);
		main =(RelativeLayout) view.findViewById(R.id.main);

		// With no rows, the list itself is hidden and only the status image remains.
		if (TimeSyllabusTab.staffDetailModelArrayList.size() != 0) {
			tvMsg.setVisibility(View.GONE);
			TimeSyllabusAdapter adapter = new TimeSyllabusAdapter(getActivity(),typefacedd, TimeSyllabusTab.staffDetailModelArrayList);
			mListIndex.setAdapter(adapter);

		} else {
			mListIndex.setVisibility(View.GONE);
			tvMsg.setVisibility(View.VISIBLE);
		}



	}

}
