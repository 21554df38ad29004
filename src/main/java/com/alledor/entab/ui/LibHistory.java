/*
 * Loads the user's library reservation history into a list when the fragment's view is created.
 * loadData checks the session token and the network, then starts AsyncTaskHelper with a
 * jgetReserveBook URL built from Singlton's idpost and AcaStart plus an encrypted token of both.
 * The task fetches the URL in the background through the "request" connection service and parses
 * the JSON array into eight parallel string lists, the last holding ReserveStatus. It passes them
 * with a preloaded typeface to LibHistoryAdapter, or shows the status image when there is nothing
 * to list.
 */
package com.alledor.entab.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibHistory extends Fragment implements View.OnClickListener {
	private RecyclerView resultList;
	private ImageView tvStatusMsg;
	ArrayList<String> entry1, entry2, entry3, entry4, entry5, entry6, entry7,
			entry8;
	RelativeLayout main;
	Typeface typeface6;
	private UtilInterface utilObj;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.lib_transaction, container,
				false);
		utilObj = (UtilInterface) InstanceFactory.getInstance()
				.getServiceObject("util");
		initialize(rootView);
		loadData();
		return rootView;
	}

	private void initialize(View rootView) {
		// Loaded once here and passed to LibHistoryAdapter, so the adapter does not load the font
		// per row.
		typeface6 = Typeface.createFromAsset(getActivity().getAssets(),
				"untitled-font-6.ttf");
		resultList = (RecyclerView) rootView.findViewById(R.id.gvfee);
		tvStatusMsg = (ImageView) rootView.findViewById(R.id.tvStatusMsg);
		main = (RelativeLayout) rootView.findViewById(R.id.main);
		main.setBackgroundColor(Color.WHITE);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getActivity(), LinearLayoutManager.VERTICAL, false);
		resultList.setLayoutManager(linearLayoutManager);
	}

	private void loadData() {
		if (Singlton.getInstance().logintoken != null) {
			String enc = utilObj.encrypt(Singlton.getInstance().idpost
					+ "|" + Singlton.getInstance().AcaStart);
			// The path is idpost/AcaStart followed by the encryption of "idpost|AcaStart". For
			// idpost 12 and AcaStart 4 that is /jgetReserveBook/12/4/ followed by the encryption
			// of "12|4".
			final String url = Singlton.getInstance().BaseUrl
					+ "restserviceimpl.svc/jgetReserveBook/"
					+ Singlton.getInstance().idpost + "/"
					+ Singlton.getInstance().AcaStart + "/" + enc;
			if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
				new AsyncTaskHelper(url).execute();
			} else {
				utilObj.intenetAlert(getActivity());
			}
		} else {
			ApplicationUtils.alertSessionExpire(getActivity());
		}

	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		Intent h = null;
		switch (i) {
		case R.id.btnHome:
			// The home button here leads to Staff_Mainpage. CLEAR_TOP reuses an existing instance
			// in the task and closes the activities above it.
			h = new Intent(getActivity(), Staff_Mainpage.class);
			h.addCategory(Intent.CATEGORY_HOME);
			h.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(h);
			break;
		default:
			break;
		}
	}

	class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog;
		String url = "", result = "";
		Connection con;

		public AsyncTaskHelper(String url) {
			this.url = url;
			con = (ConnectionImpl) InstanceFactory.getInstance()
					.getServiceObject("request");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(),
					android.R.style.Theme_DeviceDefault));
			// A dismissed dialog does not stop the task; its result is still applied.
			dialog.setCancelable(true);
			dialog.setMessage("Loading...");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... voids) {
			// With no connection service, result stays "" and only the dialog is dismissed.
			if (con != null) {
				result = con.connectionResult(url);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result1) {
			// An empty response leaves the list and the status image untouched.
			if ((result.length() != 0) && (result != null)) {

				entry1 = new ArrayList<String>();
				entry2 = new ArrayList<String>();
				entry3 = new ArrayList<String>();
				entry4 = new ArrayList<String>();
				entry5 = new ArrayList<String>();
				entry6 = new ArrayList<String>();
				entry7 = new ArrayList<String>();
				entry8 = new ArrayList<String>();

				try {
					JSONArray jsonArray = new JSONArray(result.toString());
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObjectChild = jsonArray.getJSONObject(i);
						entry1.add(jsonObjectChild.getString("SLNO"));
						entry2.add(jsonObjectChild.getString("AccNo"));
						entry3.add(jsonObjectChild.getString("IssueDate"));
						entry4.add(jsonObjectChild.getString("DueDate"));
						entry5.add(jsonObjectChild.getString("ReturnDate"));
						entry6.add(jsonObjectChild.getString("Title"));
						entry7.add(jsonObjectChild.getString("Path"));
						entry8.add(jsonObjectChild.getString("ReserveStatus"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// An empty AccNo list, or a first AccNo of "No Record Found", shows the status
				// image instead of the adapter.
				if ((entry2.size() != 0)
						&& !entry2.get(0).equals("No Record Found")) {
					resultList.setAdapter(new LibHistoryAdapter(getActivity(),
							typeface6, entry1, entry2, entry3, entry4, entry5,
							entry6, entry7, entry8));
				} else {
					tvStatusMsg.setVisibility(View.VISIBLE);
				}
			}
			dialog.dismiss();
			super.onPostExecute(result1);
		}

	}
}
