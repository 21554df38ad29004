/*
 * Shows the exam list for the current student as rows of a ListView. onCreateView resolves
 * utilObj, then init finds the views and calls loadData. Given a session and a network, loadData
 * builds a URL signed with the encrypted StudentID|AcaStart pair and runs AsyncTaskHelper. The
 * task fetches the body off the UI thread, parses a JSON array into five parallel string lists and
 * binds an ExamAdapter, or shows the status image when nothing usable came back. onDestroyView
 * cancels a running task and closes its dialog.
 */
package com.alledor.entab.principal_Module.principalActivities;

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

public class Report_Card_Fragment extends Fragment {
    SharedPreferences loginRetrieve;
    private ListView resultList;
    Typeface typefacedownload;
    private ImageView tvStatusMsg;
    private AsyncTaskHelper loadTask;
    /**
     * These five lists are filled together, one entry per exam row, in the order the server
     * returns them.
     */
    ArrayList<String> listExamID, listExamName, listFileName, isdownloadable, message;

    private UtilInterface utilObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.report_card_fragment, container, false);
        // Resolved before init, because init calls loadData, which uses utilObj.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        init(view);
        return view;
    }

    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            // For example, StudentID "S7" and AcaStart "Y1" give the key "S7|Y1". The encrypted
            // key becomes the last segment after ".../jgetexamname/S7/Y1/".
            String secuirtyKey = Singlton.getInstance().StudentID + "|" + Singlton.getInstance().AcaStart;
            String encKey = utilObj.encrypt(secuirtyKey);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + "jgetexamname" + "/" + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart + "/" + encKey;
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                // Kept in loadTask so onDestroyView can cancel it.
                loadTask = new AsyncTaskHelper(url);
                loadTask.execute();
            } else {
                utilObj.intenetAlert(getActivity());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }


    private void init(View view) {

        typefacedownload = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        TextView tvTotal = (TextView) view.findViewById(R.id.Instal);
        TextView tvDueDate = (TextView) view.findViewById(R.id.Balance);

        loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        resultList = (ListView) view.findViewById(R.id.gvfee);
        tvStatusMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        loadData();

    }

    class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url = "";
        String result = "";
        Connection con;

        public AsyncTaskHelper(String url) {
            this.url = url;
            // The connection service is looked up when the task is built. If it is null, result
            // stays "" and no list is bound.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.connectionResult(url);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            dialog.dismiss();
            if (result.length() != 0 && result != null) {
                listExamID = new ArrayList<String>();
                listExamName = new ArrayList<String>();
                listFileName = new ArrayList<String>();
                isdownloadable = new ArrayList<String>();
                message = new ArrayList<String>();
                try {
                    // The body must be a top-level JSON array. ExamID, ExamName and FileName are
                    // required in each row, while IsDownloadable and Message become empty strings
                    // when absent. A parse failure is logged, and the entries read so far are
                    // kept.
                    JSONArray jArray = new JSONArray(result);
                    JSONObject json_data = null;
                    for (int i = 0; i < jArray.length(); i++) {
                        json_data = jArray.getJSONObject(i);
                        listExamID.add(json_data.getString("ExamID"));
                        listExamName.add(json_data.getString("ExamName"));
                        listFileName.add(json_data.getString("FileName"));
                        isdownloadable.add(json_data.optString("IsDownloadable"));
                        message.add(json_data.optString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A first exam name of exactly "No Record Found" counts as an empty result, so it
                // shows the status image rather than a one-row list.
                if (listExamName.size() != 0 && !listExamName.get(0).equals("No Record Found")) {
                    ExamAdapter adapter = new ExamAdapter(getActivity(), listExamID, listExamName, listFileName, isdownloadable, message);
                    resultList.setAdapter(adapter);
                } else
                    tvStatusMsg.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(aVoid);
        }
    }

    @Override
    public void onDestroyView() {
        if (loadTask != null) {
            // cancel(true) keeps onPostExecute from running, so the dialog it would have dismissed
            // is closed here.
            loadTask.cancel(true);
            if (loadTask.dialog != null && loadTask.dialog.isShowing()) {
                loadTask.dialog.dismiss();
            }
            loadTask = null;
        }
        super.onDestroyView();
    }
}
