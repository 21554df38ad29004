package com.alledor.entab.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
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
 * Downloads url into the app download folder with a percentage dialog. It returns the file name,
 * or "no" after any exception.
 */
public class DownloadFile extends AsyncTask<String, String, String> {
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

		Log.e("Url", " ======>:"+url);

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

			// Only spaces are escaped. Other characters are passed through as given.
			URL udRL = new URL(url.replace(" ", "%20"));
			URLConnection cOnn = udRL.openConnection();
			String type= cOnn.getContentType();
			Log.d("Type", String.valueOf(type));
			cOnn.connect();

			int lenGthOfFile = cOnn.getContentLength();
			Log.d("length", Integer.toString(lenGthOfFile));

			// The name is the text after the last "/". For example, .../docs/report.pdf gives
			// report.pdf.
			String fiLe_name = url.substring(url.lastIndexOf("/") + 1,
					url.length());
			Log.d("file_name", fiLe_name);

			// openStream() makes a second request. The type and length above come from cOnn, not
			// from this stream.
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

				// This is the percentage of bytes read against the reported length. For example,
				// 512 of 2048 bytes publishes 25.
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

			Intent mediaIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(file);
			mediaIntent.setData(contentUri);
			mContext.sendBroadcast(mediaIntent);

			MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
					BitmapFactory.decodeFile(file.getAbsolutePath()), "AlleDor", ".jpg");

			return fiLe_name;

		} catch (Exception e) {

			// Every failure collapses to "no", which onPostExecute treats as the error marker. A
			// file actually named "no" in any case is reported as an error too.
			return "no";

		}

	}

	@Override
	protected void onProgressUpdate(String... prOgress) {

		// Progress travels as a String and is parsed back to an int for the dialog.
		pdialog.setProgress(Integer.parseInt(prOgress[0]));
	}

	@Override
	protected void onPostExecute(String file_urL) {

		pdialog.dismiss();
		Log.d("TAG", "downladdddddddddd: " + file_urL);

		if (file_urL != null && file_urL.equalsIgnoreCase("no")) {

			Toast.makeText(mContext, "Error while downloading.",
					Toast.LENGTH_SHORT).show();

		} else {

			utilObj.showFile(mContext, file, file_urL);

		}

	}
}
