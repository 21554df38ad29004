/*
 * Posts a discussion image in two HTTP steps from a background task. setUrlAndFile stores the
 * context, the target URL and one optional local path. doInBackground then calls doInfoUpload,
 * which sends an empty POST to that URL and reads the server's first "FileName" into filenamed.
 * When a name came back with status 200, doUpload streams the local file to the Dfileupload
 * endpoint under that name, and onPostExecute picks a toast from the resulting status or the "n"
 * marker. setUrlAndFile must run before execute(), because both steps depend on the fields it
 * fills.
 */
package com.alledor.entab.service;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadDiscussionImage extends AsyncTask<Void,Void,Void> {

    /**
     * connectURL is the info-step target set once in setUrlAndFile; connectURLUpload is rebuilt
     * for each file in doUpload.
     */
    URL connectURL,connectURLUpload;
    private static final String TAG = "Uploader";
    Context ctx;
    FileInputStream fileInputStream;
    /**
     * HTTP status that onPostExecute tests; 0 means no status was obtained.
     */
    int result=0;
    byte[] buffer;
    String selectedImagePath;
    /**
     * filenamed holds server-assigned names and file holds local paths; doUpload pairs them by
     * equal index, so entry 0 of one goes with entry 0 of the other.
     */
    ArrayList<String> filenamed = new ArrayList<String>();
    ArrayList<String> file = new ArrayList<String>();
    /**
     * Name part of the info result: a server name, "n", or empty after a failed info step.
     */
    String splitss;
    private UtilInterface utilObj;
    StringBuffer buff;
    /**
     * A null path throws at the equalsIgnoreCase call below, and an empty one adds nothing to
     * file, so doUpload then has no path to send. A malformed urlString leaves connectURL null,
     * which makes doInfoUpload throw into its catch and report code 0.
     */
    public void setUrlAndFile(Context ctx,String urlString, String selectedImagePath){
        Log.d(TAG,"StartUploader");
        this.ctx=ctx;

        this.selectedImagePath=selectedImagePath;
        if(!selectedImagePath.equalsIgnoreCase("")){
            file.add(selectedImagePath);}

        // The util service supplies the encrypt call that doUpload uses to build the upload URL.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        try{
            connectURL =new URL(urlString);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns "<name>&&&&<code>". The name part is the server's first file name, "n" when a 200
     * reply names none, and empty when the request failed. The code is 0 when the request throws.
     */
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

            // The stream is opened and closed with nothing written, so the info request goes out
            // with an empty body and only the reply is used.
            DataOutputStream out= new DataOutputStream(conn.getOutputStream());
            out.flush();
            out.close();
            // getResponseCode completes the request and blocks until the status arrives.
            int responseCode=conn.getResponseCode();
            if (responseCode==200) {
                InputStream resStream = conn.getInputStream();
                buff = new StringBuffer();
                int in;
                // Each byte read becomes one char, so the reply is kept as single-byte text.
                while ((in = resStream.read()) != -1) {
                    buff.append((char) in);
                }
                resStream.close();
                conn.disconnect();
                Log.d("Uplod info", buff.toString());
                // Adds at most one entry to filenamed.
                getFilenameToUpload(buff.toString());
                if(filenamed.size()!=0){
                    serverName=filenamed.get(0);
                }
            }
            // Set only after the whole exchange, so a throw anywhere above leaves code at 0 even
            // if the server had answered.
            code = responseCode;
        }catch(Exception e){
            e.printStackTrace();
        }
        if(serverName.length()==0&&code==200){
            serverName ="n";
        }
        return serverName+"&&&&"+code;
    }

    /**
     * For each server name at index i, takes the local path at the same index and POSTs its bytes.
     * Returns the status of the last upload tried, or 0 if it threw. For example, filenamed
     * ["a.jpg"] with an empty file list sends nothing and returns 0.
     */
    synchronized int doUpload(){
        int responseCode=0;

        for (int i = 0; i < filenamed.size(); i++) {

            if(file.size()!=0)
            {
                for (int j = 0; j < file.size(); j++) {
                    if(i==j) {
                        String filePath=file.get(j);
                        try{

                            if(filePath!=null
                                    &&filePath.length()>0){
                                // If opening fails, the field keeps its earlier value, so the read
                                // below throws and this file reports 0.
                                fileInputStream =new FileInputStream(filePath);
                            }



                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        String fileToBeUploaded=filenamed.get(i);
                        // Upload URL is base plus "/name/" plus the encrypted name, inserted into
                        // the path as returned.
                        String baseURL= Singlton.getInstance().BaseUrl+"restserviceimpl.svc/Dfileupload";
                        try{
                            String jsonObject= utilObj.encrypt(fileToBeUploaded);
                            connectURLUpload=new URL(baseURL+"/"+fileToBeUploaded+"/"+jsonObject);
                            Log.d("path",baseURL+"/"+fileToBeUploaded);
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



                            if(filePath!=null
                                    &&filePath.length()>0){
                                Log.d("filename",""+filePath);
                                int bytesAvailable = fileInputStream.available();
                                Log.d("bytesAvailable",""+bytesAvailable);
                                int maxBufferSize = 1024;
                                // Chunks follow available(), capped at 1024. A 2500-byte file
                                // gives reads of 1024, 1024 and 452; then available() is 0, the
                                // read returns 0 and the loop ends.
                                int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                                buffer =new byte[bufferSize];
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
                            responseCode=conn.getResponseCode();
                            // The reply body is read but not kept; only the status is returned.
                            if (responseCode==200) {
                                InputStream resStream = conn.getInputStream();
                                StringBuffer buff = new StringBuffer();
                                int in;
                                while ((in = resStream.read()) != -1) {
                                    buff.append((char) in);
                                }
                                resStream.close();
                            }
                            conn.disconnect();
                        }catch(Exception e){
                            e.printStackTrace();
                            responseCode=0;
                        }finally{
                            // Runs after success as well, closing the stream a second time.
                            if(fileInputStream!=null){
                                try{
                                    fileInputStream.close();
                                }catch(Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        }


                    }
                }
            }

        }
        return responseCode;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        // Index 1 holds the info status and index 0 the name.
        String[] spliits=doInfoUpload().split("&&&&");
        // Example: info status 200 with no name gives result 200 and splitss "n"; status 500 gives
        // result 500 and an empty splitss, so the failure toast shows.
        if(filenamed.size()!=0
                &&Integer.parseInt(spliits[1])==200){
            result=doUpload();
        }else{
            result=Integer.parseInt(spliits[1]);
        }
        // Kept for the "n" check in onPostExecute.
        splitss=spliits[0];
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {

        // "n" marks a posted info step that produced no server name, and it is reported as posted.
        if((result==200)||(splitss.equalsIgnoreCase("n"))){
            Toast.makeText(ctx, "Post Successfully.", Toast.LENGTH_SHORT).show();
        }
        else{
            Toast.makeText(ctx, "Unable to Post. Please try later..", Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(unused);
    }

    /**
     * Reads only element 0 of a JSON array reply. A missing or empty FileName adds nothing, and a
     * reply that is not an array is caught and also adds nothing.
     */
    private void getFilenameToUpload(String result){
        try {
            JSONArray json = new JSONArray(result);
            JSONObject js = null;
            js = json.getJSONObject(0);
            if(js.has("FileName")
                    &&js.getString("FileName")!=null
                    &&!(js.getString("FileName").equalsIgnoreCase(""))){
                filenamed.add(js.getString("FileName").trim());

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
