/*
 * Shows the logged-in student's class teacher list. onCreateView binds the views in initialize and
 * then calls loadData. loadData checks the session token and the network, then starts
 * AsyncTaskHelper, which posts the student id and academic start value to the jgetStuClassTeacher
 * service off the main thread. onPostExecute parses the JSON array into four parallel lists and
 * passes them to ClassTeacherDetailsAdapter. It then shows either the list or a status image.
 * initialize must run before loadData, because the task's constructor and callbacks use
 * progressBar1, resultList and tvMsg.
 */
package com.alledor.entab.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.ClassTeacherDetailsAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClassTeacher extends Fragment implements View.OnClickListener
{
	
	/**
	 * Parallel lists: one index is one teacher row across all four. They are recreated empty by
	 * each AsyncTaskHelper constructor, so a reload never appends to old rows.
	 */
	private ArrayList<String> listStdName,listuid;
	/**
	 * Filled from each row's MobileNo field, not from a class value.
	 */
	private ArrayList<String> listStdClass;
	private ArrayList<String> listStdId;
	private RecyclerView resultList;
	ProgressBar progressBar1;
	private ImageView tvMsg;
	ClassTeacherDetailsAdapter adapter;
	LinearLayout header_lay;
	Typeface typefaces,typeface1;
	RelativeLayout main;
	private UtilInterface utilObj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(false);
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");
		// Inflates the class_teacher layout that MySubjectTeacher also uses. Its search bar is
		// hidden in initialize because this screen has no filtering.
		View view=inflater.inflate(R.layout.class_teacher, container, false);
		// initialize must come first: loadData builds the task, whose constructor touches
		// progressBar1 right away.
		initialize(view);
		loadData();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();

	}
	private void initialize(View view) {
		Typeface font1 = Typeface.createFromAsset(
				getActivity().getAssets(), "pt_semibold.ttf");
		LinearLayout searchlay = (LinearLayout) view.findViewById(R.id.layoutsearch);
		searchlay.setVisibility(View.GONE);
  header_lay=(LinearLayout) view.findViewById(R.id.header_lay);
  header_lay.setVisibility(View.GONE);
  typefaces = Typeface.createFromAsset(getActivity().getAssets(),
			"untitled-font-6.ttf");
  typeface1 = Typeface.createFromAsset(getActivity().getAssets(),
			"untitled-font-4.ttf");
  TextView back_butn_frm_grid = (TextView)view.findViewById(R.id.icon);
  back_butn_frm_grid.setTypeface(typefaces);
  resultList = (RecyclerView) view.findViewById(R.id.gvfee); 
  TextView serial_number = (TextView) view.findViewById(R.id.serial_number);
  TextView name_student = (TextView) view.findViewById(R.id.name_student);
  TextView circle_mail= (TextView) view.findViewById(R.id.circle_mail);
  TextView section= (TextView) view.findViewById(R.id.section_class);
  circle_mail.setVisibility(View.GONE);

          // use a linear layout manager
  LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
  resultList.setLayoutManager(mLayoutManager);
  tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
  // The status image stays hidden until a response decides between it and the list.
  tvMsg.setVisibility(View.GONE);
  progressBar1=(ProgressBar) view.findViewById(R.id.pBar);
  serial_number.setTypeface(font1);
  name_student.setTypeface(font1);
  section.setTypeface(font1);
	}
	/**
	 * With no login token, only the session-expired alert is shown and no request is made.
	 */
	private void loadData() {
		if (Singlton.getInstance().logintoken != null) {
			String url = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/" + "jgetStuClassTeacher";
			// The request body is the student id and the academic start value joined by a slash.
			String input = Singlton.getInstance().idpost + "/"
					+ Singlton.getInstance().AcaStart;
			// A return value of 1 means a connection is available; any other value shows the
			// internet alert instead of loading.
			if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
				new AsyncTaskHelper(url, input).execute();
			} else {
				utilObj.intenetAlert(getActivity());
			}
		} else {
			ApplicationUtils.alertSessionExpire(getActivity());
		}
	}

	public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
		String url = "";
		String postdata;
		String result = "";
		Connection con;
		ProgressDialog dialog;

		/**
		 * Runs on the calling (main) thread, so it can touch views and reset the shared lists
		 * before the background work starts.
		 */
		public AsyncTaskHelper(String url, String postdata) {
			this.url = url;
			this.postdata = postdata;
			progressBar1.setVisibility(View.GONE);
			listStdName = new ArrayList<String>();
			listStdClass = new ArrayList<String>();
			listStdId = new ArrayList<String>();
			listuid = new ArrayList<String>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			 // The dialog can be cancelled by the user. That only closes the dialog and does not
			 // stop the request.
			 dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// If the factory returns no request service, result stays empty and onPostExecute only
			// dismisses the dialog.
			con = (ConnectionImpl) InstanceFactory.getInstance()
					.getServiceObject("request");
			if (con != null) {
				result = con.commonPost(url, postdata, 1);
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// An empty response leaves the views exactly as initialize set them: list shown with
			// no adapter, status image hidden.
			if (this.result.length() != 0 && this.result != null) {
				try {
					// A response that is not a JSON array, or a row missing any of the four keys,
					// raises JSONException and falls to the catch below.
					JSONArray aJsonArray = new JSONArray(this.result);

					for (int i = 0; i < aJsonArray.length(); i++) {
						JSONObject aJsonObject = aJsonArray.getJSONObject(i);
						
						listStdName.add(aJsonObject.getString("Name").trim());
						listStdClass.add(aJsonObject.getString("MobileNo"));
						listStdId.add(aJsonObject
								.getString("EmployeeID"));
						listuid.add(aJsonObject
								.getString("UID"));
					}
					dialog.dismiss();
					progressBar1.setVisibility(View.GONE);
					adapter = new ClassTeacherDetailsAdapter (typeface1,
							getActivity(), listStdName, listStdClass,listStdId,listuid);
					
					// The server reports failure as a row whose EmployeeID is a message. For
					// example, [{"EmployeeID":"No Record Found",...}] shows the status image, and
					// an empty array does too because its size is 0.
					if (listStdId.size() != 0
							&& !listStdId.get(0).equals("Invalid Request")
							&& !listStdId.get(0).equals("No Record Found")) {
						resultList.setVisibility(View.VISIBLE);
						resultList.setAdapter(adapter);
						tvMsg.setVisibility(View.GONE);
						super.onPostExecute(result);
					} else{tvMsg.setVisibility(View.VISIBLE);
					resultList.setVisibility(View.GONE);}
				} catch (JSONException e) {
					e.printStackTrace();
					tvMsg.setVisibility(View.VISIBLE);
					resultList.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * btnHome starts Parent_MainPage with NEW_TASK and CLEAR_TOP and then closes the host
	 * activity. btnback only closes the host activity.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		
		switch (id) {
	

		case R.id.btnHome:

			Intent i = new Intent(getActivity(), Parent_MainPage.class);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			getActivity().finish();
			break;
		case R.id.btnback:
			
			getActivity().finish();
			break;
		default:
			break;
		}

	}
}
