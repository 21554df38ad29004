/*
 * Downloads the file at a URL into the app's download folder and passes it to the util service for
 * display, with no media scan or gallery insert. setParameters must run before execute, because
 * the dialog and utilObj depend on it. doInBackground returns the name from the URL's last path
 * segment, or "no" on any exception. onPostExecute uses that value to choose between a "file no
 * found." toast and showing the file.
 */
package com.alledor.entab.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.util.IOUtils;
import com.alledor.entab.util.InstanceFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFilePrincipal extends AsyncTask<String, String, String> {
	String url = "";
	ProgressDialog pdialog;
	Context mContext;
	File file;
	private UtilInterface utilObj;

	public void setParameters(String url, Context mContext) {
		this.url = url;

		Log.d("Url", url);

		this.mContext = mContext;

		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject(
		"util");
		}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		pdialog = new ProgressDialog(mContext);

		// set message of the dialog
		pdialog.setMessage("Downloading file. Please wait...");

		// determinate progress
		pdialog.setIndeterminate(false);

		// set maximum progress to 100
		pdialog.setMax(100);

		// set progress style
		pdialog.setProgressStyle(pdialog.STYLE_HORIZONTAL);

		// dialog is cancelable
		pdialog.setCancelable(true);

		// show generated dialog
		pdialog.show();

	}

	@Override
	protected String doInBackground(String... params) {

		try {

			// Spaces become %20; no other character is encoded.
			URL downloadUrl = new URL(url.replace(" ", "%20"));
			URLConnection connection = downloadUrl.openConnection();

			connection.connect();

			int lengthOfFile = connection.getContentLength();
			Log.d("length", Integer.toString(lengthOfFile));

			// Uses the unencoded URL, so a name keeps any spaces it had.
			String fileName = url.substring(url.lastIndexOf("/") + 1,
					url.length());
			Log.d("file name", fileName);

			// openStream() makes a second request. The length above comes from connection, not from this
			// stream.
			InputStream input = new BufferedInputStream(downloadUrl.openStream(), 8192);
			try {

			file = new File(IOUtils.getDownloadFolder(mContext), fileName);

			OutputStream output = new FileOutputStream(file);
			try {

			byte data[] = new byte[1024];

			long total = 0;

			int count;
			while ((count = input.read(data)) != -1) {

				total += count;

				// A content length of 0 throws here, and the catch turns that into "no".
				publishProgress("" + (int) ((total * 100) / lengthOfFile));

				output.write(data, 0, count);

			}

			output.flush();

			} finally {
			output.close();
			}
			} finally {
				input.close();
			}

			// Hands the name to onPostExecute; the written File itself is passed through the file
			// field.
			return fileName;

		} catch (Exception e) {

			// Every failure is reduced to this sentinel, so any exception leads to the same toast.
			return "no";

		}

	}

	/**
	 * Published percentages are ignored, so the horizontal bar stays at zero until the dialog is
	 * dismissed.
	 */
	@Override
	protected void onProgressUpdate(String... progress) {
	}

	@Override
	protected void onPostExecute(String fileName) {

		pdialog.dismiss();

		// The check ignores case; any other value is treated as a successful file name.
		if (fileName != null && fileName.equalsIgnoreCase("no")) {

			Toast.makeText(mContext, "file no found.", Toast.LENGTH_SHORT)
					.show();

		} else {

			utilObj.showFile(mContext, file, fileName);

		}

	}
}
