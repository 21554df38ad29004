/*
 * Activity whose inner AsyncTask fetches a URL with connectionResult and parses the reply as a
 * JSON array. From each object that has a real AssignmentDate, it collects subject, UID, user ID,
 * staff user type and username into five parallel lists. The constructor resets the lists and
 * shows progressBar1 when that view can be found. onPostExecute hides it again after parsing.
 */
package com.alledor.entab.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UseMesgId extends Activity {
	/**
	 * The five lists are always appended together, so the same index in each list describes the
	 * same record.
	 */
	ArrayList<String> listSubject;
	ArrayList<String> listUID;
	ArrayList<String> listUserID;
	ArrayList<String> listUserType;
	ArrayList<String> Username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	@Override
	protected void onResume() {
		super.onResume();

	}
	/** Async Class **/
	public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
		String url = "";
		String result = "";
		ConnectionImpl con;
		ProgressBar progressBar1;
		/**
		 * Each new task clears all five lists, so the results of a previous run never mix with
		 * this one. progressBar1 is null-checked because findViewById returns null when the
		 * current content has no such view.
		 */
		public AsyncTaskHelper(String url, Context mesgIDServices) {
			this.url = url;
			con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
			progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
			if (progressBar1 != null) {
				progressBar1.setVisibility(View.VISIBLE);
			}
			listSubject = new ArrayList<String>();
			listUID = new ArrayList<String>();
			listUserID = new ArrayList<String>();
			listUserType  = new ArrayList<String>();
			Username  = new ArrayList<String>();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (con != null){
				// If no connection object was found, result stays "" and parsing is skipped.
				result = con.connectionResult(url);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {

			if ((result.length() != 0) && (!result.equals(null))) {
				try {
					JSONArray jArray = new JSONArray(result);
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject json_data = jArray.getJSONObject(i);

						// Placeholder entries whose AssignmentDate is "No Record Found" are
						// skipped. A missing key makes getString throw and ends the loop; records
						// already added stay. If the third record lacks Subject, for example, only
						// the first two are kept.
						if (!(json_data.getString("AssignmentDate").equals("No Record Found"))) {
							String subject = json_data.getString("Subject");
							String uid = json_data.getString("UID");
							String userID = json_data.getString("UserID");
							String userType = json_data.getString("UserType_staff");
							String userName = json_data.getString("Username");
							listSubject.add(subject);
							listUID.add(uid);
							listUserID.add(userID);
							listUserType.add(userType);
							Username.add(userName);


						}


					}

				} catch (JSONException e1) {
					// A parse failure is only printed, and the lists keep whatever was added
					// before it.
					e1.printStackTrace();
				}
			}
			// Runs on every path, so the progress bar is always hidden once the task completes.
			if (progressBar1 != null) {
				progressBar1.setVisibility(View.GONE);
			}
			super.onPostExecute(res);
		}
	};

}
