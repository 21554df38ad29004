/*
 * Uploads an assignment file in two HTTP steps from a background task. The info step posts the
 * caller's data string together with its encrypted form and reads back a server file name. When
 * that name is longer than two characters and the status is 200, doUpload streams one local file
 * to jfileupload under that name. The file stream is opened in setUrlAndFile, consumed by doUpload
 * and closed again in doInBackground. On status 200, onPostExecute reparses the info reply kept in
 * buff and finishes the hosting Activity; the progress dialog is dismissed in every case.
 */
package com.alledor.entab.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.quavevan.navigationdrawer.model.Assigment;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class Uploader extends AsyncTask<Void,Void,Void>{

    URL connectURL,connectURLUpload;
    private static final String TAG = "Uploader";
    /**
     * Plain text sent in the info step, followed by "|" and its encrypted form.
     */
    String data;
    Context ctx;
    /**
     * Opened in setUrlAndFile, read and closed by doUpload, then closed once more by
     * doInBackground.
     */
    FileInputStream fileInputStream;
    int result=0;
    byte[] buffer;
    String fileName;
    /**
     * Holds the info reply as a field because onPostExecute parses it again.
     */
    private StringBuffer buff;
    Assigment obj;
    ProgressDialog info;
    private UtilInterface utilObj;
    /**
     * -1 means no list position; onPostExecute parses the reply only when obj is non-null and pos
     * is not -1.
     */
    int pos=-1;
    public void setUrlAndFile(Context ctx,String urlString, String fileName,ProgressDialog info,Assigment obj,int pos,String data){
        Log.d(TAG,"StartUploader");
        this.info=info;
        this.ctx=ctx;
        this.fileName=fileName;
        this.obj=obj;
        this.pos=pos;
        this.data=data;
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        try{

            if(fileName!=null
                    &&fileName.length()>0){
                // The stream is opened before the URL in the same try, so a missing file skips the
                // URL assignment. connectURL then stays null, and doInfoUpload reports code 0.
                fileInputStream =new FileInputStream(fileName);
            }

            connectURL =new URL(urlString);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    synchronized String doInfoUpload(){
        String serverName = "";
        int code = 0;
        try{
            HttpURLConnection conn =(HttpURLConnection) connectURL.openConnection();
            String randomNum = "*****";
            // Allow Inputs & Outputs
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            // Enable POST method
            conn.setRequestMethod("POST");

            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Content-Type", "multipart/form-data;" +
                    "boundary=" +randomNum);

            DataOutputStream out= new DataOutputStream(conn.getOutputStream());
            String encryptedData = utilObj.encrypt(data);
            // writeBytes keeps only the low byte of each char in the string.
            out.writeBytes(data+"|"+encryptedData);
            out.flush();
            out.close();
            int responseCode=conn.getResponseCode();
            if (responseCode==200) {
                InputStream resStream = conn.getInputStream();
                buff = new StringBuffer();
                int in;
                while ((in = resStream.read()) != -1) {
                    buff.append((char) in);
                }
                resStream.close();
                conn.disconnect();
                Log.d("Uplod info", buff.toString());
                serverName = getFilenameToUpload(buff.toString());
            }
            code = responseCode;
        }catch(Exception e){
            e.printStackTrace();
        }
        // Unlike UploadDiscussionImage, every empty name becomes "n", even after a failure. A
        // throw therefore yields "n&&&&0".
        if(serverName.length()==0){
            serverName ="n";
        }
        return serverName+"&&&&"+code;
    }
    /**
     * Sends the already-opened file in a single POST and returns its status, or 0 if any step
     * throws.
     */
    synchronized int doUpload(String name){
        String baseURL= Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jfileupload";
        int responseCode=0;
        try{
            String jsonObject= utilObj.encrypt(name);
            connectURLUpload=new URL(baseURL+"/"+name+"/"+jsonObject);
            Log.d("path",baseURL+"/"+name);
            HttpURLConnection conn=(HttpURLConnection) connectURLUpload.openConnection();
            String randomNum = "*****";
            // Allow Inputs & Outputs
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            // Enable POST method
            conn.setRequestMethod("POST");

            conn.setRequestProperty("Content-Language", "en-US");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;" +
                    "boundary=" +randomNum);

            DataOutputStream out= new DataOutputStream(conn.getOutputStream());



            // A null or empty fileName sends an empty body. If the stream never opened,
            // available() throws and 0 is returned.
            if(fileName!=null
                    &&fileName.length()>0){
                Log.d("filename",""+fileName);
                int bytesAvailable = fileInputStream.available();
                Log.d("bytesAvailable",""+bytesAvailable);
                int maxBufferSize = 1024;
                int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                buffer =new byte[bufferSize];
                // Chunks follow available(), capped at 1024; the loop ends when a read returns 0
                // or less.
                int bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                while (bytesRead > 0){
                    out.write(buffer, 0, bufferSize);
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                }
                fileInputStream.close();
            }

            out.flush();
            out.close();
            int code=conn.getResponseCode();
            if (code==200) {
                InputStream resStream = conn.getInputStream();
                StringBuffer buff = new StringBuffer();
                int in;
                while ((in = resStream.read()) != -1) {
                    buff.append((char) in);
                }
                resStream.close();
                Log.d("rspns Upld Assgnmnt", buff.toString());
            }else{
                Log.d("Rspns Cde Upld Assgnmnt", code + "");
            }
            conn.disconnect();
            // Assigned only after the full exchange, so a throw above leaves 0.
            responseCode=code;
        }catch(Exception e){
            e.printStackTrace();
        }
        return responseCode;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        String infoupload_message=doInfoUpload();
        String[] splitted=infoupload_message.split("&&&&");
        // Requiring more than two characters rules out "n". For example, "n&&&&200" sets result to
        // 200 without uploading, and "a.pdf&&&&200" uploads under "a.pdf".
        if(splitted[0].length()>2
                &&Integer.parseInt(splitted[1])==200){
            result=doUpload(splitted[0]);
        }else{
            result=Integer.parseInt(splitted[1]);
        }
        // Also covers the paths where doUpload was skipped or threw before closing the stream.
        if(fileInputStream!=null){
            try{
                fileInputStream.close();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {

        // A result of 200 always comes from an info step that returned 200, so buff has been set
        // by the time it is read below.
        if(result==200){
            Toast.makeText(ctx, "File upload successfully.", Toast.LENGTH_SHORT).show();
            if(obj!=null&&pos!=-1){
                int updateMessage=breakJsonAndUpdateAssignmentList(buff.toString());
                // Returns 1 once at least one reply element has been parsed with every key
                // present.
                if(updateMessage==1){
                    Toast.makeText(ctx, "Crazy Mindz...", Toast.LENGTH_SHORT).show();
                }
            }
            ((Activity) ctx).finish();
        }
        else{
            Toast.makeText(ctx, "Unable to upload Assignment. Please try later..", Toast.LENGTH_SHORT).show();
        }
        info.dismiss();
        super.onPostExecute(unused);
    }

    /**
     * Returns the trimmed FileName of element 0, or "" on any parse failure; doInfoUpload turns ""
     * into "n".
     */
    private String getFilenameToUpload(String result){
        JSONArray json;
        String JsonResult="";
        try {
            json = new JSONArray(result);
            JSONObject js = null;
            js = json.getJSONObject(0);
            JsonResult=js.getString("FileName").trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return JsonResult;
    }

    /**
     * Each element replaces obj with a new Assigment built from its fields. A missing key throws
     * and ends the loop.
     */
    private int breakJsonAndUpdateAssignmentList(String obj2){
        int code=0;
        try {
            JSONArray json = new JSONArray(obj2);
            for (int i = 0; i < json.length(); i++) {
                JSONObject jObject = json.getJSONObject(i);
                obj=new Assigment();
                obj.setAssignment(""+jObject.getString("Assignment").trim());
                obj.setAssignmentdate(""+jObject.getString("AssignmentDate").trim());
                obj.setAssignmentfilename(""+jObject.getString("FileName").trim());
                obj.setAssignmentid(""+jObject.getString("AssignmentID").trim());
                obj.setAssignmentslno(""+jObject.getString("Slno").trim());
                obj.setAssignmenttitle(""+jObject.getString("AssignmentTitle").trim());
                obj.setAssignmenttype(""+jObject.getString("AssignmentType").trim());
                obj.setAssignmentusertype(""+jObject.getString("UserType_staff").trim());
                obj.setAssignmensubjectId(""+jObject.getString("SubjectID").trim());
                obj.setAssignmensubjectName(""+jObject.getString("SubjectName").trim());
                obj.setAssignmenclassID(""+jObject.getString("ClassID").trim());
                obj.setAssignmenclassName(""+jObject.getString("ClassName").trim());
                obj.setAssignmensectionID(""+jObject.getString("SectionID").trim());
                obj.setAssignmensectionName(""+jObject.getString("SectionName").trim());
                // Every parsed entry starts with delete status 0.
                obj.setDeleteStatus(0);
                code=1;
            }
        }catch(Exception e){
            // keep the result of the entries parsed so far
        }
        return code;
    }
}
