/*
 * Downloads the file at a stored URL into the app's download folder on a background thread, then
 * hands the saved file to a util service for image editing. setParameters must run before execute:
 * onPreExecute needs the context for its progress dialog, and doInBackground reads the url field.
 * While bytes are copied, progress percentages go to a horizontal dialog through publishProgress
 * and onProgressUpdate. After writing, it asks the media scanner to index the file and adds a
 * decoded copy to the device's image store. doInBackground returns the file name, or "no" after
 * any exception, and onPostExecute uses that value to choose between a toast and the editor.
 */
package com.alledor.entab.new_dashboard.assignment;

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

public class DownloadFileToFinishActivity extends AsyncTask<String, String, String> {

	private ProgressDialog pdialog;
	private Context mContext;
	private File file;
	private UtilInterface utilObj;
	private String url = "";

	/**
	 * Also fetches the "util" service object, which onPostExecute uses to open the saved file.
	 */
	public void setParameters(String url,
			Context mcontext) {

		this.url = url;
		Log.d("Url", url);
		this.mContext = mcontext;
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject(
				"util");

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pdialog = new ProgressDialog(mContext);
		pdialog.setMessage("Downloading file. Please wait...");
		pdialog.setIndeterminate(false);
		pdialog.setMax(100);
		pdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pdialog.setCancelable(true);
		pdialog.show();
	}

	@Override
	protected String doInBackground(String... aurl) {
		try {

			int count;

			// Spaces are escaped only in the request URL; the file name below is cut from the raw
			// string, so "a/b c.jpg" is requested as "a/b%20c.jpg" but saved as "b c.jpg".
			URL url = new URL(this.url.replace(" ", "%20"));
			URLConnection conection = url.openConnection();
			Log.d("Type", String.valueOf(conection.getContentType()));
			conection.connect();
			// getting file length
			int lenghtOfFile = conection.getContentLength();
			Log.d("length", Integer.toString(lenghtOfFile));
			// get the file name with extension
			String filename = this.url.substring(this.url.lastIndexOf("/") + 1,
					this.url.length());

			// The name is everything after the last "/", or the whole URL if it has none.
			Log.d("file name", filename);


			// input stream to read file - with 8k buffer
			InputStream input = new BufferedInputStream(url.openStream(), 8192);
			// The nested try/finally blocks close the output and then the input even when a read
			// or write throws.
			try {

			// Kept in a field because onPostExecute passes this same File to the editor.
			file = new File(IOUtils.getDownloadFolder(mContext),filename);

			// Output stream to write file
			OutputStream output = new FileOutputStream(file);
			try {

			byte data[] = new byte[1024];

			long total = 0;

			while ((count = input.read(data)) != -1) {
				total += count;
				// Percentage of the content length so far: 4096 of 8192 bytes gives "50".
				publishProgress("" + (int) ((total * 100) / lenghtOfFile));
				// writing data to file
				output.write(data, 0, count);
			}

			// flushing output
			output.flush();

			} finally {
			// closing streams
			output.close();
			}
			} finally {
				input.close();
			}

			// Asks the media scanner to index the new file so other apps can see it.
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			mContext.sendBroadcast(mediaScanIntent);


			// Decodes the saved file as a bitmap and inserts a copy into the MediaStore images
			// with the title "AlleDor".
			MediaStore.Images.Media.insertImage(mContext.getContentResolver(), BitmapFactory.decodeFile(file.getAbsolutePath()), "AlleDor", ".jpg");


			// returning file name
			return filename;

		} catch (Exception e) {
			e.printStackTrace();
			// Network, file and decode failures all end here, and "no" tells onPostExecute to show
			// the error toast.
			return "no";

		}

	}

	@Override
	protected void onProgressUpdate(String... progress) {
		// Turns the percentage string from publishProgress back into the dialog's progress value.
		pdialog.setProgress(Integer.parseInt(progress[0]));
	}

	// after done downloading
	@Override
	protected void onPostExecute(String imagePath) {
		pdialog.dismiss();
		// Only the "no" sentinel is treated as failure; any other result opens the downloaded file
		// for editing.
		if (imagePath != null && imagePath.equalsIgnoreCase("no"))
			Toast.makeText(mContext, "file no found.", Toast.LENGTH_SHORT)
					.show();
		else {
			utilObj.showFileForImageEdit(mContext,file,imagePath);
		}

	}
}
