/*
 * Posts time-table form data, then uploads up to three local files with one request per file, all
 * on a background thread. setUrlAndFile must run before execute. doInfoUpload sends the data with
 * an encrypted copy, keeps the JSON reply in buff and fills filenamed with server-side names from
 * its TimeTable object. doInBackground calls doUpload only when names came back and the status was
 * 200; doUpload pairs the i-th local path with the i-th server name. onPostExecute shows the
 * server's Result text and finishes the activity on a success message.
 */
package com.alledor.entab.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.util.IOUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.quavevan.navigationdrawer.model.Assigment;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class UploaderTimeTable extends AsyncTask<Void, Void, Void>{
	private static final String TAG = "Uploader";
	URL connectURL,connectURLUpload;
	String data;
    Context ctx;
	/**
	 * Holds the prefix and the status code parsed from doInfoUpload's "prefix&&&&code" return.
	 */
	String split[];
	StringBuffer buff;
	ProgressDialog info;
	Assigment obj;
	int result = 0;
	String splitss;
	String selectedImagePath,selectedImagePath1,selectedImagePath2;
	private UtilInterface utilObj;
	FileInputStream fileInputStream;
	byte[] buffer;
	/**
	 * Server-side names filled by getFilenameToUpload; its size sets the number of outer passes in
	 * doUpload.
	 */
	ArrayList<String> filenamed = new ArrayList<String>();
	ArrayList<String> file = new ArrayList<String>();
	int pos = -1;
	
	public UploaderTimeTable() {
	}
	
	public void setUrlAndFile(Context ctx, String vurl, String selectedImagePath, String selectedImagePath1,
			String selectedImagePath2,ProgressDialog info, Assigment obj,int pos,String PostData) {
		Log.d(TAG,"StartUploader");

		this.info = info;
		this.ctx=ctx;
		this.selectedImagePath=selectedImagePath;
		this.selectedImagePath1=selectedImagePath1;
		this.selectedImagePath2 = selectedImagePath2;
		this.obj = obj;
		this.pos = pos;
		this.data=PostData;
		// Empty paths are dropped, so indexes close up; a null path throws here.
		if(!selectedImagePath.equalsIgnoreCase(""))
		file.add(selectedImagePath);
		if(!selectedImagePath1.equalsIgnoreCase(""))
		file.add(selectedImagePath1);
		if(!selectedImagePath2.equalsIgnoreCase(""))
		file.add(selectedImagePath2);
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		try {
			connectURL = new URL(vurl);
	    } catch(Exception ex) {
			ex.printStackTrace();
	    }
	}
	
	synchronized String doInfoUpload() {
		String response = "";
		int responseCode = 0;
	    try {
	    	HttpURLConnection httpUrlConnection = null;
	        httpUrlConnection = (HttpURLConnection) connectURL.openConnection();
	        httpUrlConnection.setDoInput(true);
	        httpUrlConnection.setDoOutput(true);
	        httpUrlConnection.setUseCaches(false);
	        httpUrlConnection.setRequestMethod("POST");
	        httpUrlConnection.setRequestProperty("Content-Language", "en-US");
	        httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+"*****");
	        DataOutputStream request=new DataOutputStream(httpUrlConnection.getOutputStream());
	        String encrypted = utilObj.encrypt(data);
	        // The body is the plain data, a pipe, then the encrypted form of the same data.
	        request.writeBytes(data+"|"+encrypted);
	        request.flush();
	        request.close();
	        responseCode = httpUrlConnection.getResponseCode();
	        if (responseCode == HttpURLConnection.HTTP_OK) {
	        	InputStream responseStream = httpUrlConnection.getInputStream();
	        	buff = new StringBuffer();
		        int ch;
		        while( (ch = responseStream.read()) != -1) {
		        	buff.append((char)ch);
		        }
		        responseStream.close();
		        httpUrlConnection.disconnect();
	        	Log.d("Uplod info", buff.toString());
		        Log.d("TimeTableResponse", buff.toString());
		        // Parse failures are caught inside that method, leaving filenamed empty so that no
		        // file upload follows.
		        getFilenameToUpload(buff.toString());
	         }
	    } catch(Exception ex) {
			ex.printStackTrace();
			response = "";
			responseCode = 0;
	    }
	    Log.d("Uplod info", responseCode+"");
		return ((response.length() == 0) ? "n" : response)+"&&&&"+responseCode;
	}
	
	/**
	 * Sends a request for server name i only when a local path exists at the same index. With
	 * three names and two paths, index 2 gets no request. The method returns the status of the
	 * last request, or 0 if that request threw.
	 */
	synchronized int doUpload(){
		int responseCode=0;
		for(int i=0;i<filenamed.size();i++)
		{
			if(file.size()!=0)
			{ 
				for(int j=0;j<file.size();j++)
				{
					if(i==j){
						String file_name = file.get(j);
						if(file_name!=null){
							try {
								if(file_name.length()>0)
								{
									fileInputStream = new FileInputStream( file_name);
								}
								} catch (Exception e) {
							e.printStackTrace();
						}
					}
						String file_name1=filenamed.get(i);
						final String path=Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jTTfileupload";
						try {
								String encrypted = utilObj.encrypt(file_name1);
							 // The URL is the base path, the server name and its encrypted form,
							 // joined by slashes without escaping.
							 connectURLUpload = new URL(path +"/"+file_name1+"/"+encrypted);
							 Log.d("path",path +"/"+file_name1);
							HttpURLConnection httpUrlConnection = null;
					        httpUrlConnection = (HttpURLConnection) connectURLUpload.openConnection();
					        httpUrlConnection.setDoInput(true);
					        httpUrlConnection.setDoOutput(true);
					        httpUrlConnection.setUseCaches(false);
					        httpUrlConnection.setRequestMethod("POST");
					        httpUrlConnection.setRequestProperty("Content-Language", "en-US");
					        httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
					        httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+"*****");
					        DataOutputStream dos = new DataOutputStream(httpUrlConnection.getOutputStream());
					        if(file_name!=null && file_name.length()>0){
					        	Log.d("filename",""+file_name);
					        	// Chunk size comes from available(), capped at 1024. The loop
					        	// stops once read returns 0 or -1, for example when available()
					        	// reports 0 and a zero-length read follows.
					        	int bytesAvailable = fileInputStream.available();
					        	Log.d("bytesAvailable",""+bytesAvailable);
					        	int bufferSize = Math.min(bytesAvailable, 1024);
								buffer = new byte[bufferSize];
								// read file and write it into form...
								int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
								while (bytesRead > 0) {
									dos.write(buffer, 0, bufferSize);
									bytesAvailable = fileInputStream.available();
									bufferSize = Math.min(bytesAvailable, 1024);
									bytesRead = fileInputStream.read(buffer, 0, bufferSize);
						        }
								fileInputStream.close();
							}
					        dos.flush();
					        dos.close();
					        responseCode = httpUrlConnection.getResponseCode();
					        Log.d("check",""+responseCode);	
					        Log.d("checkmsg",""+httpUrlConnection.getResponseMessage());
					        if (responseCode == HttpURLConnection.HTTP_OK) {
					        	InputStream responseStream = httpUrlConnection.getInputStream();
					        	StringBuffer responseBuffer = new StringBuffer();
						        int ch;
						        while( (ch = responseStream.read()) != -1) 
						        	responseBuffer.append((char)ch);
						        responseStream.close();
					         }
					        httpUrlConnection.disconnect();
					    } catch(Exception ex) {
							ex.printStackTrace();
							responseCode=0;
					    } finally {
							// Runs after every attempt, including after the explicit close above
							// and when opening the stream failed.
							IOUtils.closeQuietly(fileInputStream);
					    }
					}
				}
			}
		}
		return responseCode;
	}
	
    @Override
	protected Void doInBackground(Void... params) {
			// doInfoUpload always returns a string containing "&&&&", so split[1] exists.
			split = doInfoUpload().split("&&&&");
			// Without server names or a 200 status, result is the info request's status and no
			// files are sent.
			if( filenamed.size() != 0 && Integer.parseInt(split[1]) == 200 ) {
				result=doUpload();
			}else {
				result = Integer.parseInt(split[1]);
			}
			splitss=split[0];
			return null;
		}

	@Override
	protected void onPostExecute(Void unused) {
		if (result != 200 && !splitss.equalsIgnoreCase("n")) {
			Toast.makeText(ctx, "Unable to upload TimeTable. Please try later..", Toast.LENGTH_SHORT).show();
		}else{
			try {
				// buff is null if the info request never got a 200, so this throws and the empty
				// catch shows nothing; only the progress dialog is dismissed.
				JSONObject jsonObj = new JSONObject(buff.toString());
				String jResult = jsonObj.optString("Result");
				Toast.makeText(ctx, jResult, Toast.LENGTH_SHORT).show();
				// A Result containing "Saved Successfully" or "OK" anywhere closes the host
				// activity, which requires ctx to be an Activity.
				if(jResult.contains("Saved Successfully")){
					((Activity)ctx).finish();
				}else if(jResult.contains("OK")){
					((Activity)ctx).finish();
				}
			}catch(Exception ex){
			}
		}
		info.dismiss();
		super.onPostExecute(unused);
	}
	
	/**
	 * Reads the three path keys of the TimeTable object in order and skips blank values, so names
	 * keep key order with gaps closed. The blank test uses the untrimmed value, so a value of only
	 * spaces adds an empty name.
	 */
	private void getFilenameToUpload(String response) {
		try {
			JSONObject result = new JSONObject(response);
			result.optString("Result");
			// A reply without a TimeTable object throws here; the catch leaves filenamed empty.
			JSONObject resObj = result.getJSONObject("TimeTable");
			Log.d("TimeTableobj", ""+resObj);
			if (resObj.has("TimeTablePath")) {
				String fname = resObj.getString("TimeTablePath").trim();
				if(!resObj.getString("TimeTablePath").equalsIgnoreCase(""))
				filenamed.add(fname);
			}
			if (resObj.has("TimeTablePath2")){
				String fname = resObj.getString("TimeTablePath2").trim();
				if(!resObj.getString("TimeTablePath2").equalsIgnoreCase(""))
				filenamed.add(fname);
			}
			if (resObj.has("TimeTablePath3")){
				String fname = resObj.getString("TimeTablePath3").trim();
				if(!resObj.getString("TimeTablePath3").equalsIgnoreCase(""))
				filenamed.add(fname);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
