/*
 * Shows the exam list for one student so report cards can be opened, loaded from the server each
 * time the view is created. onCreateView inflates the layout and gets the util service, then init
 * binds the views and calls loadData. loadData checks the session token and the network before it
 * starts AsyncTaskHelper. The task shows a spinner and fetches JSON on a background thread. Its
 * onPostExecute fills five parallel lists and passes them to ExamAdapter, or shows the
 * empty-status image. onDestroyView cancels a running task and closes its dialog so no result is
 * applied to a view that is gone.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.adaptors.ExamAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report_Card_Fragment_mnt extends Fragment {
    Typeface typefacedownload;
    private ListView resultList;
    SharedPreferences loginRetrieve;
    private UtilInterface utilObj;
    /**
     * These parallel lists are rebuilt on each response: index i in listExamID, listExamName,
     * listFileName, isdownloadable and message all come from the i-th JSON object.
     */
    ArrayList<String> listExamID;
    ArrayList<String> listExamName;
    ArrayList<String> listFileName;
    ArrayList<String> isdownloadable;
    ArrayList<String> message;
    private ImageView tvStatusMsg;
    /**
     * Holds the last started request so onDestroyView can cancel it and close its dialog.
     */
    private AsyncTaskHelper loadTask;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report__card__mnt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        init(view);
        return view;
    }
    private void loadData() {
        // A null login token means there is no session, so the user gets the session-expired alert
        // and no request is sent.
        if (Singlton.getInstance().logintoken != null) {
            // The encrypted form of StudentID|AcaStart becomes the last URL segment, after the
            // same two values in clear text. For StudentID S and AcaStart A, the input to encrypt
            // is S|A.
            String EncryptDecrypt = utilObj.encrypt(Singlton.getInstance().StudentID + "|"+Singlton.getInstance().AcaStart);
            String urlExamName = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetexamname/"+Singlton.getInstance().StudentID+"/"+Singlton.getInstance().AcaStart+"/"+EncryptDecrypt;
            int result=utilObj.checkingNetworkConncetion(getActivity());
            // Only a check result of 1 starts the request; any other value shows the no-internet
            // alert and leaves the list unbound.
            if(result==1) {
                loadTask = new AsyncTaskHelper(urlExamName);
                loadTask.execute();
            }else {
                utilObj.intenetAlert(getActivity());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }
    private void init(View view) {
        typefacedownload =  Typeface.createFromAsset(getActivity().getAssets(),
                "untitled-font-6.ttf");
        TextView Instal = (TextView) view.findViewById(R.id.Instal);
        TextView Balance = (TextView) view.findViewById(R.id.Balance);
        loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        resultList = (ListView) view.findViewById(R.id.gvfee);
        tvStatusMsg=(ImageView)view.findViewById(R.id.tvStatusMsg);
        // Fetching starts only after resultList and tvStatusMsg are bound, because onPostExecute
        // writes to both.
        loadData();
    }
    class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url="";
        String result = "";
        Connection con;
        ProgressDialog dialog;
        public AsyncTaskHelper(String url) {
            this.url = url;
            // The request service comes from the shared factory; if it yields null, doInBackground
            // skips the call and result stays empty.
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog=new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
            // Cancelling the dialog only hides it; no cancel listener is attached, so the request
            // still runs to the end.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // This runs off the UI thread, and the raw response string is kept in result for
                // onPostExecute.
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog is dismissed first so the spinner closes whether or not the response is
            // usable.
            dialog.dismiss();
            // A null or empty result changes nothing on screen: the list stays unbound and the
            // status image keeps its layout visibility.
            if (result != null && result.length() != 0) {
                listExamID=new ArrayList<>();
                listExamName=new ArrayList<>();
                listFileName=new ArrayList<>();
                isdownloadable=new ArrayList<>();
                message=new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        // getString throws on a missing key, which ends the loop with only the
                        // earlier rows added; optString below returns an empty string instead, so
                        // IsDownloadable and Message may be absent.
                        listExamID.add(jsonObject.getString("ExamID"));
                        listExamName.add(jsonObject.getString("ExamName"));
                        listFileName.add(jsonObject.getString("FileName"));
                        isdownloadable.add(jsonObject.optString("IsDownloadable"));
                        message.add(jsonObject.optString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The server marks no data with a first row whose ExamName is No Record Found;
                // that row, or zero rows, shows the status image instead of the adapter.
                if(listExamName.size()!=0 && !listExamName.get(0).equals("No Record Found")) {
                    resultList.setAdapter(new ExamAdapter(getActivity(), listExamID, listExamName,listFileName,isdownloadable,message));
                }else{
                    tvStatusMsg.setVisibility(View.VISIBLE);
                }
            }
            super.onPostExecute(aVoid);
        }
    }

    @Override
    public void onDestroyView() {
        if (loadTask != null) {
            // cancel(true) asks the background thread to stop and keeps onPostExecute from
            // running, so it cannot touch this fragment's views after they are destroyed.
            loadTask.cancel(true);
            // The dialog is closed here because onPostExecute, which normally dismisses it, will
            // not run once the task is cancelled.
            if (loadTask.dialog != null && loadTask.dialog.isShowing()) {
                loadTask.dialog.dismiss();
            }
            loadTask = null;
        }
        super.onDestroyView();
    }
}
