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

/**
 * Same download flow as DownloadFile, without the media-scan broadcast or the gallery insert.
 */
public class DownloadFilePrincipal extends AsyncTask<String, String, String> {
	String url = "";
	ProgressDialog pdialog;
	Context mContext;
	File file;
	private UtilInterface utilObj;

	/**
	 * Call this before execute(). onPreExecute needs mContext and onPostExecute needs utilObj.
	 */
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

			URL udRL = new URL(url.replace(" ", "%20"));
			URLConnection cOnn = udRL.openConnection();

			cOnn.connect();

			int lenGthOfFile = cOnn.getContentLength();
			Log.d("length", Integer.toString(lenGthOfFile));

			// The name is the text after the last "/". For example, .../files/notice.pdf gives
			// notice.pdf.
			String fiLe_name = url.substring(url.lastIndexOf("/") + 1,
					url.length());
			Log.d("file name", fiLe_name);

			// openStream() makes a second request. The length above comes from cOnn, not from this
			// stream.
			InputStream iN = new BufferedInputStream(udRL.openStream(), 8192);
			try {

			file = new File(IOUtils.getDownloadFolder(mContext), fiLe_name);

			OutputStream outPut = new FileOutputStream(file);
			try {

			byte data[] = new byte[1024];

			long toTal = 0;

			int coUnt;
			while ((coUnt = iN.read(data)) != -1) {

				toTal += coUnt;

				// For example, 300 of 1200 bytes publishes 25.
				publishProgress("" + (int) ((toTal * 100) / lenGthOfFile));

				outPut.write(data, 0, coUnt);

			}

			outPut.flush();

			} finally {
			outPut.close();
			}
			} finally {
				iN.close();
			}

			return fiLe_name;

		} catch (Exception e) {

			// Any exception returns "no", which onPostExecute reports as not found.
			return "no";

		}

	}

	/**
	 * Published values are ignored here, so the horizontal bar is never advanced.
	 */
	@Override
	protected void onProgressUpdate(String... prOgress) {
	}

	@Override
	protected void onPostExecute(String file_urL) {

		pdialog.dismiss();

		if (file_urL != null && file_urL.equalsIgnoreCase("no")) {

			Toast.makeText(mContext, "file no found.", Toast.LENGTH_SHORT)
					.show();

		} else {

			utilObj.showFile(mContext, file, file_urL);

		}

	}
}
