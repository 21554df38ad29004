/*
 * Downloads the file at a URL into the app's download folder while showing a percent progress bar.
 * It then asks the media scanner to index the file, adds it to the image gallery, and passes it to
 * the util service for display. setParameters must be called before execute, because onPreExecute
 * builds the dialog from mContext and onPostExecute uses utilObj. doInBackground returns either
 * the file name or the sentinel "no", and the file field carries the written File to
 * onPostExecute.
 */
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

public class DownloadFile extends AsyncTask<String, String, String> {
	String url = "";
	ProgressDialog pdialog;
	Context mContext;
	File file;
	private UtilInterface utilObj;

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

			// Only spaces are encoded; every other character in the URL is passed through as
			// given.
			URL downloadUrl = new URL(url.replace(" ", "%20"));
			URLConnection connection = downloadUrl.openConnection();
			String type= connection.getContentType();
			Log.d("Type", String.valueOf(type));
			connection.connect();

			int lengthOfFile = connection.getContentLength();
			Log.d("length", Integer.toString(lengthOfFile));

			// Takes the text after the last slash of the unencoded URL, so ".../docs/term
			// report.pdf" gives "term report.pdf".
			String fileName = url.substring(url.lastIndexOf("/") + 1,
					url.length());
			Log.d("file_name", fileName);

			// openStream() makes a second request. The type and length above come from connection, not
			// from this stream.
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

				// Gives a whole-number percent: 51,200 bytes of 102,400 gives "50". A content
				// length of 0 makes this division throw, which the catch turns into "no", and a
				// length of -1 (unknown) gives negative values.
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

			Intent mediaIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(file);
			mediaIntent.setData(contentUri);
			mContext.sendBroadcast(mediaIntent);

			// Runs for every successful download, whatever the file type.
			MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
					BitmapFactory.decodeFile(file.getAbsolutePath()), "AlleDor", ".jpg");

			return fileName;

		} catch (Exception e) {

			// Every failure, from a malformed URL to a write error, is reduced to this sentinel.
			return "no";

		}

	}

	@Override
	protected void onProgressUpdate(String... progress) {

		// Converts the percent string published by doInBackground back into an int for the bar.
		pdialog.setProgress(Integer.parseInt(progress[0]));
	}

	@Override
	protected void onPostExecute(String fileName) {

		pdialog.dismiss();
		Log.d("TAG", "downladdddddddddd: " + fileName);

		// The sentinel match ignores case; any other value is treated as a file name.
		if (fileName != null && fileName.equalsIgnoreCase("no")) {

			Toast.makeText(mContext, "Error while downloading.",
					Toast.LENGTH_SHORT).show();

		} else {

			utilObj.showFile(mContext, file, fileName);

		}

	}
}
