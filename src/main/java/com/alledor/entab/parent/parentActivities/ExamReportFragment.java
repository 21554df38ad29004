/*
 * Lists a student's report cards, one row per exam. On creation it requests jgetexamname with the
 * student id and academic value from Singlton, plus an encrypted copy of them. The response is
 * read as a JSON array into five parallel lists, which ExamAdapter turns into rows. A response
 * with no entries, or whose first name is "No Record Found", shows the status image instead.
 * onDestroyView cancels the request and closes its dialog.
 */
package com.alledor.entab.parent.parentActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

public class ExamReportFragment extends Fragment {

    private ListView resultList;
    SharedPreferences loginRetrieve;
    Typeface pt_bold, font_txt, typefacedownload;
    UtilInterface utilObj;
    ArrayList<String> listExamID, listExamName, listFileName, isdownloadable, message;
    private ImageView tvStatusMsg;
    private AsyncTaskHelper loadTask;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        InstanceFactory instanceFactory = InstanceFactory.getInstance();
        utilObj = (UtilInterface) instanceFactory.getServiceObject("util");
        View rootView = inflater.inflate(R.layout.examreport_fragment, container, false);
        Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-4.ttf");
        Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-2.ttf");
        Typeface tf1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        Typeface tv_bold = Typeface.createFromAsset(getActivity().getAssets(), "calibri.ttf");
        typefacedownload = tf1;
        font_txt = tv_bold;

        TextView tvTitle = (TextView) rootView.findViewById(R.id.Instal);
        TextView tvBalance = (TextView) rootView.findViewById(R.id.Balance);

        // initialize must run before loadData, because the task's onPostExecute uses resultList
        // and tvStatusMsg.
        initialize(rootView);

        loadData();
        tvTitle.setTypeface(pt_bold);
        tvBalance.setTypeface(pt_bold);


        return rootView;
    }

    public void initialize(View rootView) {

        loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        resultList = (ListView) rootView.findViewById(R.id.gvfee);
        tvStatusMsg = (ImageView) rootView.findViewById(R.id.tvStatusMsg);
    }


    private void loadData() {

        if (Singlton.getInstance().logintoken != null) {
            // With idpost "S1" and AcaStart "A1", data is "S1|A1" and the URL path ends
            // ".../jgetexamname/S1/A1/" followed by the encrypted text.
            String data = Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart;
            String encrypted = utilObj.encrypt(data);
            String input = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetexamname/"
                    + Singlton.getInstance().idpost + "/" + Singlton.getInstance().AcaStart + "/"+encrypted;
            // The request starts only when the check returns 1; otherwise only the no-internet
            // alert appears.
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                loadTask = new AsyncTaskHelper(input);
                loadTask.execute();
            } else
                utilObj.intenetAlert(getActivity());
        }else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        if (loadTask != null) {
            // cancel(true) also interrupts the background thread. AsyncTask then skips
            // onPostExecute, so the dialog is closed here and the reference dropped.
            loadTask.cancel(true);
            if (loadTask.dialog != null && loadTask.dialog.isShowing()) {
                loadTask.dialog.dismiss();
            }
            loadTask = null;
        }
        super.onDestroyView();
    }

    /**
     * Fetches the exam list for the report card tab and binds it to resultList.
     */
    class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        String url = "";
        String result = "";
        Connection con;

        public AsyncTaskHelper(String url) {
            this.url = url;
            InstanceFactory instanceFactory = InstanceFactory.getInstance();
            con = (ConnectionImpl) instanceFactory.getServiceObject("request");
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
        protected Void doInBackground(Void... arg0) {
            if (con != null) {
                // If no connection object is returned, result stays "" and onPostExecute does
                // nothing beyond closing the dialog.
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            dialog.dismiss();

            // A null or empty response leaves the list and the status image unchanged.
            if (result != null && result.length() != 0) {

                Log.e("Exam", " ExampRespnse ===== > : " + result);

                // The five lists are rebuilt for each response and stay index-aligned, one entry
                // per exam.
                listExamID = new ArrayList<String>();
                listExamName = new ArrayList<String>();
                listFileName = new ArrayList<String>();
                isdownloadable = new ArrayList<String>();
                message = new ArrayList<String>();

                try {

                    // The whole response must be a JSON array. getString throws when ExamID,
                    // ExamName or FileName is missing, which ends the loop but keeps earlier rows.
                    // IsDownloadable and Message fall back to "".
                    JSONArray jarr = new JSONArray(result);

                    for (int i = 0; i < jarr.length(); i++) {
                        JSONObject jobj = jarr.getJSONObject(i);
                        listExamID.add(jobj.getString("ExamID"));
                        listExamName.add(jobj.getString("ExamName"));
                        listFileName.add(jobj.getString("FileName"));
                        isdownloadable.add(jobj.optString("IsDownloadable"));
                        message.add(jobj.optString("Message"));

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The service signals no data with a row whose name is "No Record Found". That
                // row, or an empty list, shows the status image instead of the adapter.
                if (listExamName.size() != 0 && !listExamName.get(0).equals("No Record Found")) {
                    resultList.setAdapter(new ExamAdapter(getActivity(),
                            listExamID, listExamName, listFileName, isdownloadable, message));
                } else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                }

            }
            super.onPostExecute(unused);
        }
    }


}
