/*
 * Loads the signed-in user's library issue records into a list when the fragment's view is
 * created. loadData builds a URL from Singlton's idpost and AcaStart plus an encrypted token of
 * both, and checks the session and the network before starting AsyncTaskHelper. The task fetches
 * the URL off the main thread through the "request" connection service and parses the JSON array
 * into seven parallel string lists. It then hands them to ListTransectionAdapter, or shows the
 * status image when nothing usable came back.
 */
package com.alledor.entab.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.ListTransectionAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibBookIssueDetails extends Fragment implements View.OnClickListener {
	private RecyclerView resultList;
	private ImageView tvStatusMsg;
	ArrayList<String> entry1, entry2, entry3, entry4, entry5, entry6, entry7;
	RelativeLayout main;
	ProgressBar mprogressBar1;
	private UtilInterface utilObj;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_lib_transaction,
				container, false);
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");
		initialize(rootView);
		loadData();
		return rootView;
	}

	/*************************************************************************************
	 * INITILIZE ALL WIDGET
	 ************************************************************************************/
	private void initialize(View view) {
		resultList = (RecyclerView) view.findViewById(R.id.gvfee);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getActivity(), LinearLayoutManager.VERTICAL, false);
		resultList.setLayoutManager(linearLayoutManager);
		mprogressBar1 = (ProgressBar) view.findViewById(R.id.pBar);
		tvStatusMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
		main = (RelativeLayout) view.findViewById(R.id.main);
		main.setBackgroundColor(Color.WHITE);

	}

	/****************************************************************************************
	 * GET LIBRARY ISSUE DETAILS AND LOAD
	 ***************************************************************************************/
	private void loadData() {
		// Without a login token no request is made, and the session-expired alert is shown
		// instead.
		if (Singlton.getInstance().logintoken != null) {
			// The token encrypts the same two values that go into the path. For idpost 12 and
			// AcaStart 4, the URL ends in /jgetlibissue/12/4/ followed by the encryption of
			// "12|4".
			String enc = utilObj.encrypt(Singlton.getInstance().idpost
					+ "|" + Singlton.getInstance().AcaStart);
			String url = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/jgetlibissue/"
					+ Singlton.getInstance().idpost + "/"
					+ Singlton.getInstance().AcaStart + "/" + enc;
			// The request only starts when the check returns exactly 1; any other value shows the
			// internet alert.
			if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {

				new AsyncTaskHelper(url).execute();
			} else {
				utilObj.intenetAlert(getActivity());
			}


		} else {
			ApplicationUtils.alertSessionExpire(getActivity());

		}

	}

	public void onClick(View v) {
		int i = v.getId();
		Intent h = null;
		switch (i)
		{
		// Starts Parent_MainPage with CLEAR_TOP, so an existing instance in the task is brought
		// forward and the activities above it are closed.
		case R.id.btnHome:
			// Invoke home page activity
					h = new Intent(getActivity(),Parent_MainPage.class);
					h.addCategory(Intent.CATEGORY_HOME);
					h.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(h);
			break;
		
		default:
			break;
		}
	}
	/**
	 * An inner, non-static class, so onPostExecute writes the fragment's entry lists and views
	 * directly.
	 */
	class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog;
		String url = "", result = "";
		Connection con;

		public AsyncTaskHelper(String url) {
			this.url = url;
			// Looks up the shared "request" service. The cast to ConnectionImpl fails at
			// construction if the factory returns another Connection type.
			con = (ConnectionImpl) InstanceFactory.getInstance()
					.getServiceObject("request");

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(),
					android.R.style.Theme_DeviceDefault));
			// The user can dismiss the dialog, but the task keeps running and its result is still
			// applied.
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// When no connection service is available, result stays "" and onPostExecute only
			// dismisses the dialog.
			if (con != null) {
				result = con.connectionResult(url);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {

			// An empty result skips parsing and the status image alike, leaving the screen blank
			// apart from the dismissed dialog.
			if ((result.length() != 0) && (result != null)) {
				entry1 = new ArrayList<String>();
				entry2 = new ArrayList<String>();
				entry3 = new ArrayList<String>();
				entry4 = new ArrayList<String>();
				entry5 = new ArrayList<String>();
				entry6 = new ArrayList<String>();
				entry7 = new ArrayList<String>();

				try {

					// The response must be a top-level JSON array. Anything else throws here, all
					// seven lists stay empty, and the status image is shown.
					JSONArray jsonArray = new JSONArray(result);

					// The seven lists are parallel, so index i in each belongs to the same record.
					// A JSONException stops parsing and keeps the complete rows read before it.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObjectChild = jsonArray.getJSONObject(i);

						entry1.add(jsonObjectChild.getString("SLNO"));
						entry2.add(jsonObjectChild.getString("AccNo"));
						entry3.add(jsonObjectChild.getString("IssueDate"));
						entry4.add(jsonObjectChild.getString("DueDate"));
						entry5.add(jsonObjectChild.getString("ReturnDate"));
						entry6.add(jsonObjectChild.getString("Title"));
						entry7.add(jsonObjectChild.getString("Path"));

					}

				} catch (JSONException e) {
					e.printStackTrace();
					// entry7 is filled last, so its size is the number of complete rows.
					for (ArrayList<String> entry : Arrays.asList(entry1, entry2, entry3, entry4, entry5, entry6)) {
						// Suppose record 3 lacks "DueDate". entry1 to entry3 then hold 3 items and
						// entry4 to entry7 hold 2, so each list is cut to 2 and the adapter
						// receives equal lengths.
						entry.subList(entry7.size(), entry.size()).clear();
					}
				}
				// A first AccNo of "No Record Found" is treated as an empty result. It shows the
				// status image instead of a one-row list.
				if ((entry2.size() != 0)&& !entry2.get(0).equals("No Record Found")) {
					resultList.setAdapter(new ListTransectionAdapter(
							getActivity(), entry1, entry2,
							entry3, entry4, entry5, entry6,
							entry7));

				} else {
					tvStatusMsg.setVisibility(View.VISIBLE);

				}
			}
			// Runs on every path, including the empty-result one, so the dialog never stays open
			// once the task finishes.
			dialog.dismiss();
			super.onPostExecute(result1);
		}

	}
}
