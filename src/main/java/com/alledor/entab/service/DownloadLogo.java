/*
 * Fetches a school logo in the background through the connection service and reports only failure.
 * A result of "no" shows a toast, and a dialog passed in by the caller, if any, is dismissed when
 * the task ends.
 */
package com.alledor.entab.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.util.InstanceFactory;

public class DownloadLogo extends AsyncTask<String, String, String> {

	String url = "";
	ProgressDialog dialog;
	Context mContext;
	Connection con;

	public void setParameterValues(String url, Context mContext,
			ProgressDialog dialog) {
		this.url = url;
		this.mContext = mContext;
		this.dialog = dialog;
		con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
				"request");
	}
	
	/**
	 * This overload leaves dialog null, so onPostExecute skips the dismiss step.
	 */
	public void setParameterValues(String url, Context mContext) {
		this.url = url;
		this.mContext = mContext;
		con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject(
				"request");
	}

	@Override
	protected String doInBackground(String... params) {
		// A null con returns null, which shows no toast.
		if (con != null) {
			return con.connectionDownloadLogo(url, mContext);
		} else {
			return null;
		}

	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (result != null && result.equalsIgnoreCase("no")) {

			Toast.makeText(mContext, "Logo not found.", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
