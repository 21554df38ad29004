/*
 * Lists the student's subject teachers and filters them live from a search box. The load follows
 * the same path as MyClassTeacher: session and network check in loadData, then a POST to
 * jgetStusubjectTeacher in AsyncTaskHelper. Here each row becomes a BirthDayModel (trimmed Name,
 * UID, SubjectName, EmployeeID) for SubjectTeacherDetailsAdapter. A TextWatcher on the search
 * field swaps the search icon for a done icon on typing. After each change it filters the adapter
 * and shows either the list or the status image. adapter stays null until a response parses, so
 * the search callbacks check it before use.
 */
package com.alledor.entab.ui.fragment;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.SubjectTeacherDetailsAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.model.BirthDayModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySubjectTeacher extends Fragment {
	TextView search_icon,donesearch;
	/**
	 * Holds one BirthDayModel per teacher row. It is recreated empty by each AsyncTaskHelper
	 * constructor.
	 */
	private ArrayList<BirthDayModel> listStdName;
	private RecyclerView resultList;
	ProgressBar progressBar1;
	private ImageView tvMsg;
	/**
	 * Null until onPostExecute parses a response; both search callbacks guard against that.
	 */
	private SubjectTeacherDetailsAdapter adapter;
	EditText edittextsearch;
	LinearLayout layoutsearch,header_lay;
	Typeface typefaces, typeface1;
	RelativeLayout main;
	private UtilInterface utilObj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setHasOptionsMenu(false);
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");
		// Same layout as MyClassTeacher, but the search bar is left visible here.
		View view=inflater.inflate(R.layout.class_teacher, container, false);
		initialize(view);
		loadData();
		return view;
	}
	private void initialize(View view) {
		Typeface font1 = Typeface.createFromAsset(
				getActivity().getAssets(), "pt_semibold.ttf");
		  header_lay=(LinearLayout) view.findViewById(R.id.header_lay);
		  header_lay.setVisibility(View.GONE);
		  layoutsearch = (LinearLayout) view.findViewById(R.id.layoutsearch);
		  main= (RelativeLayout) view.findViewById(R.id.main);
		  typefaces = Typeface.createFromAsset(getActivity().getAssets(),
					"untitled-font-6.ttf");
		  typeface1 = Typeface.createFromAsset(getActivity().getAssets(),
					"untitled-font-1.ttf");
		  edittextsearch = (EditText) view.findViewById(R.id.edittextsearch);
		  donesearch = (TextView) view.findViewById(R.id.donesearch);
		  donesearch.setTypeface(typefaces);
		  // Start state: search icon shown, done icon hidden. The first text change flips them.
		  donesearch.setVisibility(View.GONE);
		  search_icon = (TextView) view.findViewById(R.id.search_icon);
		  search_icon.setVisibility(View.VISIBLE);
		  search_icon.setTypeface(typeface1);
		  TextView back_butn_frm_grid = (TextView)view.findViewById(R.id.icon);
		  back_butn_frm_grid.setTypeface(typefaces);
		  TextView serial_number = (TextView) view.findViewById(R.id.serial_number);
		  TextView name_student = (TextView) view.findViewById(R.id.name_student);
		  TextView circle_mail= (TextView) view.findViewById(R.id.circle_mail);
		  TextView section= (TextView) view.findViewById(R.id.section_class);
		  circle_mail.setVisibility(View.GONE);
		  resultList = (RecyclerView) view.findViewById(R.id.gvfee);

		          // use a linear layout manager
		  LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		  resultList.setLayoutManager(mLayoutManager);
		  tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
		  tvMsg.setVisibility(View.GONE);
		  progressBar1=(ProgressBar) view.findViewById(R.id.pBar);
		  // Every edit, including the clear done by the done button, runs onTextChanged and then
		  // afterTextChanged.
		  edittextsearch.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					search_icon.setVisibility(View.GONE);
					donesearch.setVisibility(View.VISIBLE);
					// The click listener is re-set on every change, replacing the previous one, so
					// there is only ever one.
					donesearch.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (adapter != null) {
								// filter_empty is called before the text is cleared. Clearing the
								// text then triggers afterTextChanged with an empty string, which
								// filters again.
								adapter.filter_empty(" ");
							}
							edittextsearch.clearComposingText();
							edittextsearch.getText().clear();
							// These visibility changes run after clear() has returned. They
							// therefore override the icon swap that onTextChanged made during the
							// clear, and the count-based choice made by afterTextChanged.
							donesearch.setVisibility(View.GONE);
							search_icon.setVisibility(View.VISIBLE);
							tvMsg.setVisibility(View.GONE);
							edittextsearch.invalidate();
							resultList.setVisibility(View.VISIBLE);
							
						}
					});
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Typing before the load finishes only swaps the icons; nothing is filtered.
					if (adapter == null) {
						return;
					}
					String text = edittextsearch.getText().toString();
					adapter.filter(text);
					// A filter that matches nothing, for example a text found in no row, hides the
					// list and shows the status image.
					if (adapter.get_counts()==0) {
						tvMsg.setVisibility(View.VISIBLE);
						resultList.setVisibility(View.GONE);
					} else {
						tvMsg.setVisibility(View.GONE);
						resultList.setVisibility(View.VISIBLE);
					}

				}
			});
		  serial_number.setTypeface(font1);
		  name_student.setTypeface(font1);
		  section.setTypeface(font1);
		  
	}
	/**
	 * Same guards as in MyClassTeacher: no token shows the session alert, and no network shows the
	 * internet alert.
	 */
	private void loadData() {
		if (Singlton.getInstance().logintoken != null) {
			String url = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/" + "jgetStusubjectTeacher";
			String input = Singlton.getInstance().idpost + "/"
					+ Singlton.getInstance().AcaStart;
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

		public AsyncTaskHelper(String url, String postdata) {
			this.url = url;
			this.postdata = postdata;
			progressBar1.setVisibility(View.GONE);
			// Only the model list is reset here. adapter keeps any earlier value until a new
			// response replaces it.
			listStdName = new ArrayList<BirthDayModel>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			 dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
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
			// An empty response skips parsing, so the dialog closes and the views stay as
			// initialize left them.
			if (this.result.length() != 0 ) {
				try {
					JSONArray aJsonArray = new JSONArray(this.result);

					for (int i = 0; i < aJsonArray.length(); i++) {
						JSONObject aJsonObject = aJsonArray.getJSONObject(i);
						// A row missing Name, UID, SubjectName or EmployeeID throws JSONException,
						// and the catch shows the status image.
						listStdName.add(new BirthDayModel(aJsonObject.getString("Name")
								.trim(), aJsonObject.getString("UID"),
								aJsonObject.getString("SubjectName"),
								aJsonObject.getString("EmployeeID")));
					}
					dialog.dismiss();
					progressBar1.setVisibility(View.GONE);
					// The adapter is assigned even when the response is an error row. It is only
					// attached to the list in the success branch.
					adapter = new SubjectTeacherDetailsAdapter(typeface1,
							getActivity(), listStdName);
					
					// Failure is signalled by the first object's trimmed Name. For example,
					// [{"Name":" Invalid Request ",...}] trims to a match and shows the status
					// image. optString gives an empty string when Name is absent, which counts as
					// success.
					if (listStdName.size() != 0
							&& !aJsonArray.getJSONObject(0).optString("Name").trim().equals("Invalid Request")
							&& !aJsonArray.getJSONObject(0).optString("Name").trim().equals("No Record Found")) {
						resultList.setVisibility(View.VISIBLE);
						resultList.setAdapter(adapter);
						tvMsg.setVisibility(View.GONE);
						super.onPostExecute(result);
					} else{tvMsg.setVisibility(View.VISIBLE);
					resultList.setVisibility(View.GONE);}
				} catch (JSONException e) {
					// Any parse failure hides the list and shows the status image.
					e.printStackTrace();
					tvMsg.setVisibility(View.VISIBLE);
					resultList.setVisibility(View.GONE);
				}
			}
		}
	}
}
