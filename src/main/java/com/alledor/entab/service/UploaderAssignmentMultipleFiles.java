/*
 * Posts assignment form data on a background thread, then hands up to ten local files to an
 * UploadAttachment helper. setUrlAndFile must be called before execute. It stores the context,
 * dialog and post body, keeps only the non-empty paths in argument order, and builds connectURL.
 * doInBackground runs doInfoUpload, which reads the JSON array reply into buff, takes assignmentId
 * from the first element and Slno from the last. onPostExecute, on the UI thread, uses Slno and
 * assignmentId to choose between starting the attachment uploads with a success dialog and showing
 * an error dialog, then dismisses the progress dialog.
 */
package com.alledor.entab.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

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

import org.json.JSONArray;

public class UploaderAssignmentMultipleFiles extends AsyncTask<Void, Void, Void>{
	private static final String TAG = "Uploader";
	URL connectURL,connectURLUpload;
	String data,Slno;
	String selectedImagePath,selectedImagePath1,selectedImagePath2,selectedImagePath3,selectedImagePath4
    ,selectedImagePath5,selectedImagePath6,selectedImagePath7,selectedImagePath8,selectedImagePath9;
    Context ctx;
	StringBuffer buff;
	ProgressDialog info;
	Assigment obj;
	int result = 0;
	String splitss;
	String filename_get;
	String message;
	private UtilInterface utilObj;
	FileInputStream fileInputStream;
	byte[] buffer;
	String AssignFileName;
	ArrayList<String> filenamed = new ArrayList<String>();
	/**
	 * Non-empty local paths in argument order; the index of each path picks its ASM name suffix in
	 * onPostExecute.
	 */
	ArrayList<String> file = new ArrayList<String>();
	int pos = -1;
	/**
	 * Stays "0" unless a successful info reply supplies an AssignmentID.
	 */
	String assignmentId = "0";
	
	public UploaderAssignmentMultipleFiles() {
	}
	
	/**
	 * Every path argument must be non-null, since equalsIgnoreCase is called on each one and a
	 * null throws before the task starts.
	 */
	public void setUrlAndFile(Context ctx, String vurl, String selectedImagePath, String selectedImagePath1,
			String selectedImagePath2, String selectedImagePath3, String selectedImagePath4, String selectedImagePath5,
			String selectedImagePath6, String selectedImagePath7, String selectedImagePath8, String selectedImagePath9,
			String filename_get,ProgressDialog info, Assigment obj,int pos,String PostData,String message) {
		Log.d(TAG,"StartUploader");

		this.info = info;
		this.ctx=ctx;
		this.selectedImagePath=selectedImagePath;
		Log.d("selectedPathuploader",selectedImagePath);
		this.selectedImagePath1=selectedImagePath1;
		Log.d("selectedPath1uploader",selectedImagePath1);
		this.selectedImagePath2=selectedImagePath2;
		Log.d("selectedPath2uploader",selectedImagePath2);
		this.selectedImagePath3 = selectedImagePath3;
		this.selectedImagePath4 = selectedImagePath4;
		this.selectedImagePath5= selectedImagePath5;
		this.selectedImagePath6 = selectedImagePath6;
		this.selectedImagePath7 = selectedImagePath7;
		this.selectedImagePath8= selectedImagePath8;
		this.selectedImagePath9 = selectedImagePath9;
		this.filename_get = filename_get;
		this.obj = obj;
		this.pos = pos;
		this.data=PostData;
		this.message=message;
		// Empty paths are skipped, so gaps close up: with only the first and third paths set, the
		// third lands at index 1 of file.
		if(!selectedImagePath.equalsIgnoreCase(""))
		file.add(selectedImagePath);
		if(!selectedImagePath1.equalsIgnoreCase(""))
		file.add(selectedImagePath1);
		if(!selectedImagePath2.equalsIgnoreCase(""))
		file.add(selectedImagePath2);
		if(!selectedImagePath3.equalsIgnoreCase(""))
		file.add(selectedImagePath3);
		if(!selectedImagePath4.equalsIgnoreCase(""))
		file.add(selectedImagePath4);
		if(!selectedImagePath5.equalsIgnoreCase(""))
		file.add(selectedImagePath5);
		if(!selectedImagePath6.equalsIgnoreCase(""))
		file.add(selectedImagePath6);
		if(!selectedImagePath7.equalsIgnoreCase(""))
		file.add(selectedImagePath7);
		if(!selectedImagePath8.equalsIgnoreCase(""))
		file.add(selectedImagePath8);
		if(!selectedImagePath9.equalsIgnoreCase(""))
		file.add(selectedImagePath9);
		// Provides the encrypt helper used when building request data.
		utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
		// A malformed vurl is only printed and leaves connectURL null, so openConnection later
		// throws inside doInfoUpload's catch and the status becomes 0.
		try {
			connectURL = new URL(vurl);
	    } catch(Exception ex) {
			ex.printStackTrace();
	    }
	}
	
	/**
	 * Returns "n&&&&" followed by the HTTP status, or by 0 after any exception; response is only
	 * ever empty, so the prefix is always n.
	 */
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
	        // writeBytes sends only the low eight bits of each char of the post body.
	        request.writeBytes(data);
	        request.flush();
	        request.close();
	        responseCode = httpUrlConnection.getResponseCode();
	        if (responseCode == HttpURLConnection.HTTP_OK) {
	        	InputStream responseStream = httpUrlConnection.getInputStream();
	        	buff = new StringBuffer();
		        int ch;
		        // Each byte is appended as one char in the range 0 to 255, so the reply is not
		        // decoded as UTF-8.
		        while( (ch = responseStream.read()) != -1) {
		        	buff.append((char)ch);
		        }
		        responseStream.close();
		        httpUrlConnection.disconnect();
	        	Log.d("Uplod info", buff.toString());
                // getJSONObject(0) throws on an empty array or a missing key; the catch then sets
                // the status to 0 even though the server answered 200, and assignmentId keeps its
                // earlier value.
                assignmentId = new JSONArray(buff.toString()).getJSONObject(0).getString("AssignmentID");
                Log.d("assignmentId", assignmentId);
                JSONArray ar  = new JSONArray(buff.toString());
                // Each pass overwrites Slno, so it ends with the last element's value; optString
                // gives "" when the key is absent.
                for(int i = 0; i < ar.length(); i++){
                    Slno = ar.getJSONObject(i).optString("Slno");
                }
	         }
	    } catch(Exception ex) {
			ex.printStackTrace();
			response = "";
			responseCode = 0;
	    }
	    Log.d("Uplod info", responseCode+"");
		return ((response.length() == 0) ? "n" : response)+"&&&&"+responseCode;
	}
	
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
						Log.d("file_nameeeeee",file_name);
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
						Log.d("file_name",file_name1);
						final String path=Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jAssignmentfileupload ";
						try {
							String encrypted = utilObj.encrypt(file_name1 + "|" + assignmentId + "|" + Singlton.getInstance().UID);
							 connectURLUpload = new URL(path +"/"+ assignmentId+  "/" + file_name1 + "/" + Singlton.getInstance().UID + "/" + encrypted);
							 Log.d("path",path +"/"+file_name1);
							 Log.d("path1",path +"/"+ assignmentId+  "/" + file_name1 + "/" + Singlton.getInstance().UID + "/" + encrypted);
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
			doInfoUpload();
			return null;
		}

	@Override
	protected void onPostExecute(Void unused) {
		// Success requires Slno equal to "1" in any case. A failed request leaves Slno null, which
		// equalsIgnoreCase treats as unequal, so the error dialog is shown.
		if("1".equalsIgnoreCase(Slno)){
		if (result != 0 && !splitss.equalsIgnoreCase("n")) {
			Toast.makeText(ctx, "Unable to upload Assignment. Please try later..", Toast.LENGTH_LONG).show();
		}else{
					UploadAttachment upload=new UploadAttachment();
					// assignmentId starts as "0", so this is false only when the server sent an
					// empty AssignmentID.
					if(assignmentId!=null && !assignmentId.isEmpty()){
					for(int i=0;i<file.size();i++){
						
						String file_name1 = file.get(i);
						Log.d("filllnamee",file_name1);
						// Takes the text after the last dot; a path with no dot gives lastIndexOf
						// -1, so the whole path becomes the extension.
						String extension = file_name1.substring(file_name1.lastIndexOf(".")+1);
						Log.d("Extension",extension);
						if(i==0){
				        // Replacing the extension within itself yields the new name as a whole:
				        // with assignmentId 57, /x/a.pdf at index 0 becomes ASM_57.pdf, and
				        // /x/b.jpg at index 2 becomes ASM2_57.jpg.
				        AssignFileName = extension.replace(extension, "ASM"+"_"+assignmentId+"."+extension);
						upload.UploadAttachment3Para(assignmentId,AssignFileName,String.valueOf(Singlton.getInstance().UID),file.get(i),"jAssignmentfileupload");
						}
						 else{
							 AssignFileName = extension.replace(extension, "ASM"+i+"_"+assignmentId+"."+extension);
							 upload.UploadAttachment3Para(assignmentId,AssignFileName,String.valueOf(Singlton.getInstance().UID),file.get(i),"jAssignmentfileupload");
						 }
					}
					}else{
						Toast.makeText(ctx, "Assignment ID Not Found", Toast.LENGTH_LONG).show();
					}
					// Shown even when no assignment ID was found; pressing OK casts ctx to
					// Activity, so a non-Activity context throws ClassCastException.
					AlertDialog.Builder alert  = new AlertDialog.Builder(ctx);
					   alert.setTitle("");
					   alert.setMessage("Assignment Saved Successfully.");
					   alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog,int whichButton) {
					    	  ((Activity)ctx).finish();
					      }
					   });
					   alert.show();
				}
		}else{
			AlertDialog.Builder alert  = new AlertDialog.Builder(ctx);
			   alert.setTitle("");
			   alert.setMessage("Error While Uploading");
			   alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,int whichButton) {
			    	   dialog.dismiss();
			      }
			   });
			   alert.show();
		}
		// Dismissed on every branch, so the caller's dialog must be showing or at least non-null.
		info.dismiss();
		super.onPostExecute(unused);
	}
}
