/*
 * Fetches the timetable and syllabus data for the current school and academic start, parses four
 * JSON arrays into static lists and then adds two tabs whose fragments read those lists.
 * onCreateView starts the request before binding widgets. The tabs are added only in
 * onPostExecute, and only if the fragment is still attached. Each tab swaps its fragment into the
 * frame_containered container through the activity's fragment manager. The lists are static, so
 * SyllabusClass and TimeTableClass can read them directly.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementModel.SectionModel;
import com.alledor.entab.management_Module.managementModel.TeacherModel;
import com.alledor.entab.management_Module.managementModel.TimeTbaleSyllabusModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeSyllabusTab extends Fragment{

	private TabLayout allTabs;

	private TimeTableClass receivedFragment;
	private SyllabusClass sentFragment;
	private UtilInterface utilObj;

	/**
	 * Rows from the response's Syllabus array, read by SyllabusClass; they are replaced with new
	 * lists on every fetch.
	 */
	public static ArrayList<TimeTbaleSyllabusModel> staffDetailModelArrayList;
	/**
	 * Sections from the Section array, each tied to a class ID.
	 */
	public static ArrayList<SectionModel>secModelArrayList;
	/**
	 * Class entries from the Class array, built from each entry's ID and Name.
	 */
	public static ArrayList<TeacherModel>teacherModelArrayList;

	/**
	 * Rows from the TimeTable array.
	 */
	public static ArrayList<TimeTbaleSyllabusModel>studentDetailModelArrayList;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.time_syllabus_tab_layout, container, false);
		utilObj =  (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

		// The request starts before the widgets are bound, but its result is handled on the main
		// thread after onCreateView returns, so allTabs is already set by then.
		load_url();
		getAllWidgets(view);
		return view;
	}

	private void load_url() {
		// Without a login token, the session-expired alert is shown and nothing is fetched, so the
		// tabs never appear.
		if (Singlton.getInstance().logintoken != null) {
			// For example, SchooliD "12" and AcaStart "5" give "12|5", which is encrypted and
			// appended to the URL after the plain school and start values.
			String parameterstop = Singlton.getInstance().SchooliD + "|"
					+ Singlton.getInstance().AcaStart;
			String url_pincodetop = utilObj.encrypt(parameterstop);

			String url = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/jGetTimetableSyallabus/" + Singlton.getInstance().SchooliD
					+ "/" + Singlton.getInstance().AcaStart + "/" + url_pincodetop;


			// Any result other than 1 shows the internet alert instead of fetching, and no tabs
			// are created.
			if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
				new AsyncTaskHelper1(url).execute();
			} else {
				utilObj.intenetAlert(getActivity());
			}
		} else {
			ApplicationUtils.alertSessionExpire(getActivity());
		}
	}

	/**
	 * Hides the header and shows the tinted footer with the logo; the tabs are added later by
	 * setupTabLayout.
	 */
	private void getAllWidgets(View view) {
		allTabs =  view.findViewById(R.id.tabs);
		RelativeLayout header=view.findViewById(R.id.header);
		LinearLayout footer=view.findViewById(R.id.footer);
		footer.setVisibility(View.VISIBLE);
		header.setVisibility(View.GONE);

		footer.setBackgroundColor(Color.parseColor("#dfc75d"));
		ImageView ratingsmob = (ImageView) view.findViewById(com.alledor.entab.ui.R.id.headerTextLogin11);
		ratingsmob.setImageDrawable(getResources().getDrawable(R.drawable.logo));



	}
	/**
	 * The listener is set before the first tab is added as selected, so that addTab fires
	 * onTabSelected for position 0 and the timetable shows at once; both fragments must exist
	 * first because that callback uses them.
	 */
	private void setupTabLayout() {
		allTabs.setOnTabSelectedListener(tab_clicked);
		receivedFragment = new TimeTableClass();
		sentFragment = new SyllabusClass();
		// One fragment per tab
		allTabs.addTab(allTabs.newTab().setText("TimeTable"), true);
		allTabs.addTab(allTabs.newTab().setText("Syllabus"));
		allTabs.setOnTabSelectedListener(tab_clicked);

	}
	private void setCurrentTabFragment(int tabPosition) {

		// Positions other than 0 and 1 are ignored.
		switch (tabPosition) {
			case 0:

				replaceFragment(receivedFragment);
				break;
			case 1:

				replaceFragment(sentFragment);
				break;

		}
	}
	TabLayout.OnTabSelectedListener tab_clicked = new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabSelected(TabLayout.Tab tab1) {
			setCurrentTabFragment(tab1.getPosition());
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
	};
	/**
	 * The same fragment instances are reused, so switching back recreates their views, and
	 * SyllabusClass again lists every row unfiltered.
	 */
	public void replaceFragment(Fragment fragment) {
		FragmentManager manager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.frame_containered, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Allows the commit even after the activity's state is saved, since this can run from the
		// fetch callback; a plain commit would throw in that case.
		transaction.commitAllowingStateLoss();
	}

	public class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {

		String url = "";
		View view;
		String result = "";
		Connection con;
		ProgressDialog dialog;
		/**
		 * Resets all four static lists to empty on the calling thread before the task runs, so
		 * readers never see null and each fetch starts clean, even if it later fails.
		 */
		public AsyncTaskHelper1(String url) {
			super();
			this.url = url;
			staffDetailModelArrayList = new ArrayList<>();
			studentDetailModelArrayList = new ArrayList<>();
			teacherModelArrayList = new ArrayList<>();
			secModelArrayList = new ArrayList<>();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is cancelable, but cancelling only closes the spinner; the request keeps
			// running and onPostExecute still follows.
			Context context = new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault);
			dialog = new ProgressDialog(context);
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// If no request service is returned, result stays empty and onPostExecute skips
			// parsing.
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
					"request");
			if (con != null) {
				// The response is kept in the field result; the task's own return value is always
				// null and goes unused.
				result = con.connectionResult(url);

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			// A null or empty response skips parsing and leaves all four lists empty.
			if (result != null && result.length() != 0) {
				try {
					JSONObject resultObject = new JSONObject(result);
					// The arrays are read in a fixed order, and getString or getJSONArray throws
					// on a missing key; the catch keeps whatever was parsed before the failure.
					// For example, with no "Section" key the syllabus and class lists are filled,
					// but the section and timetable lists stay empty.
					JSONArray resultArray = resultObject.getJSONArray("Syllabus");
					for (int i = 0; i < resultArray.length(); i++) {
						JSONObject jo_inside = (JSONObject) resultArray.get(i);
						staffDetailModelArrayList.add(new TimeTbaleSyllabusModel(jo_inside.getString("ClassSectionName"),
								jo_inside.getString("Date"),jo_inside.getString("TimeTableID"),
								jo_inside.getString("TimeTablePath"),jo_inside.getString("TimeTablePath2"),
								jo_inside.getString("TimeTablePath3"),jo_inside.getString("TimeTableTitle"),
								jo_inside.getString("UserType"),jo_inside.getString("ClassID"),jo_inside.getString("SectionID")));

					}

					JSONArray classArray = resultObject.getJSONArray("Class");
					for (int i = 0; i < classArray.length(); i++) {
						JSONObject jo_inside = (JSONObject) classArray.get(i);
						teacherModelArrayList.add(new TeacherModel(
								jo_inside.getString("ID"), jo_inside.getString("Name")));
					}
					JSONArray secArray = resultObject.getJSONArray("Section");
					for (int i = 0; i < secArray.length(); i++) {
						JSONObject jo_inside = (JSONObject) secArray.get(i);
						secModelArrayList.add(new SectionModel(
								jo_inside.getString("ID"), jo_inside.getString("ClassID"),
								jo_inside.getString("SectionName")
						));
					}
					JSONArray timeTableArray = resultObject.getJSONArray("TimeTable");
					for (int i = 0; i < timeTableArray.length(); i++) {
						JSONObject jo_inside = (JSONObject) timeTableArray.get(i);
						studentDetailModelArrayList.add(new TimeTbaleSyllabusModel(
								jo_inside.getString("ClassSectionName"),
								jo_inside.getString("Date"), jo_inside.getString("TimeTableID"),
								jo_inside.getString("TimeTablePath"), jo_inside.getString("TimeTablePath2")
								, jo_inside.getString("TimeTablePath3"), jo_inside.getString("TimeTableTitle"),
								jo_inside.getString("UserType"),jo_inside.getString("ClassID"),jo_inside.getString("SectionID")
						));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// Runs whatever the parse outcome, so the tabs always appear once a request finishes
			// while this page is still shown.
			dialog.dismiss();
			// Skips building the tabs if the fragment was detached in the meantime, since
			// replaceFragment relies on getActivity.
			if (isAdded()) {
				setupTabLayout();
			}
			super.onPostExecute(result1);
		}
	}
}
