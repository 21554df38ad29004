/*
 * Fetches the library issue list for the current session and shows it as rows in a RecyclerView.
 * onCreateView finds the views, then loadData builds a request URL from the StudentID and AcaStart
 * values held by Singlton plus an encrypted copy of them, and starts AsyncTaskHelper. The task
 * fetches the response text off the main thread. Back on the main thread it parses a JSON array
 * into eight parallel lists and hands them to LibRecycleAdapter, or shows the status image when
 * there is nothing to list. The progress bar is shown when the task is built and hidden when it
 * finishes.
 */
package com.alledor.entab.staff_module.library_staff;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibTransaction extends Fragment implements View.OnClickListener {
    private RecyclerView resultList;
    private ProgressBar mprogressBar1;
    /**
     * Parallel lists filled in step from each JSON object, so index i refers to the same record in
     * all eight: SLNO, AccNo, IssueDate, DueDate, ReturnDate, lower-cased Title, Path and
     * ReserveStatus, in that order.
     */
    ArrayList<String> entry1;
    ArrayList<String> entry2;
    ArrayList<String> entry3;
    ArrayList<String> entry4;
    ArrayList<String> entry5;
    ArrayList<String> entry6;
    ArrayList<String> entry7;
    ArrayList<String> entry8;
    private ImageView tvStatusMsg;
    Typeface typeface6;
    private UtilInterface utilObj;

    public LibTransaction() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_transaction, container, false);
        utilObj= (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // initialize must run before loadData, because the task constructor touches mprogressBar1
        // and onPostExecute uses resultList and tvStatusMsg.
        initialize(view);
        loadData();
        return view;
    }

    private void initialize(View view) {
        // This font is not used for the fragment's own views; it is passed to the adapter for the
        // rows.
        typeface6 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        resultList = (RecyclerView) view.findViewById(R.id.gvfee);
        mprogressBar1 = (ProgressBar) view.findViewById(R.id.pBar);
        tvStatusMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        resultList.setLayoutManager(layoutManager);
    }

    private void loadData() {
        // A null logintoken means there is no session, so the session-expired alert is shown and
        // no request is made.
        if (Singlton.getInstance().logintoken!= null) {

            // The same two values appear twice in the URL: once in clear as path segments and once
            // encrypted as the last segment. For example, 12 and 5 give "12|5" to encrypt and a
            // URL ending "/jgetStafflibissue/12/5/" followed by the encrypted text.
            String urlenc = Singlton.getInstance().StudentID+"|"+ Singlton.getInstance().AcaStart;
            String encry = utilObj.encrypt(urlenc);
            String url = Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/jgetStafflibissue/"+ Singlton.getInstance().StudentID+"/"+ Singlton.getInstance().AcaStart+"/"+encry;
            // Only a return of 1 starts the request; any other value shows the network alert
            // instead.
            if (utilObj.checkingNetworkConncetion(getActivity())==1) {
                new AsyncTaskHelper(url, getActivity()).execute();
            } else {
                utilObj.intenetAlert(getActivity());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnHome:
                // CLEAR_TOP with NEW_TASK reuses a running Staff_Mainpage and closes the
                // activities above it in its task.
                Intent intent12 = new Intent(getActivity(), Staff_Mainpage.class);
                intent12.addCategory(Intent.CATEGORY_HOME);
                intent12.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent12);
                break;
        }
    }

    @SuppressLint("StaticFieldLeak")
    class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result = "";
        Connection con;

        public AsyncTaskHelper(String url, Context context) {
            this.url = url;
            // If the factory yields no connection, doInBackground leaves result empty, and
            // onPostExecute only hides the progress bar.
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // The constructor runs on the thread that creates the task, here the main thread, so
            // the bar is visible before the background work begins.
            mprogressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            // An empty result skips parsing completely, leaving any earlier adapter and the status
            // image as they were.
            if (result.length() != 0 && !result.equals(null)) {
                JSONArray mJsonArray = null;
                // New lists are made on each load, so a repeated load never appends to the rows of
                // an earlier one.
                entry1 = new ArrayList<>();
                entry2 = new ArrayList<>();
                entry3 = new ArrayList<>();
                entry4 = new ArrayList<>();
                entry5 = new ArrayList<>();
                entry6 = new ArrayList<>();
                entry7 = new ArrayList<>();
                entry8 = new ArrayList<>();
                // Parsing stops at the first malformed entry, and the complete rows read before it
                // still go to the check below.
                try {
                    mJsonArray = new JSONArray(result);
                    JSONObject object;
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        object = mJsonArray.getJSONObject(i);
                        entry1.add(object.getString("SLNO"));
                        entry2.add(object.getString("AccNo"));
                        entry3.add(object.getString("IssueDate"));
                        entry4.add(object.getString("DueDate"));
                        entry5.add(object.getString("ReturnDate"));
                        // Locale.ENGLISH makes the lower-casing the same on every device, whatever
                        // its language settings.
                        entry6.add((object.getString("Title")).toLowerCase(Locale.ENGLISH));
                        entry7.add(object.getString("Path"));
                        entry8.add(object.getString("ReserveStatus"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // entry8 is filled last, so its size is the number of complete rows.
                    for (ArrayList<String> entry : Arrays.asList(entry1, entry2, entry3, entry4, entry5, entry6, entry7)) {
                        entry.subList(entry8.size(), entry.size()).clear();
                    }
                }

                // The status image appears when no complete row was read, or when the first row's
                // AccNo is the text "No Record Found". Only the first row is checked.
                if (entry2.size()==0 || entry2.get(0).equals("No Record Found")) {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                } else {
                    resultList.setAdapter(new LibRecycleAdapter(getActivity(), typeface6, entry1, entry2, entry3, entry4,
                                                entry5, entry6, entry7, entry8));
                }
            }
            // The bar is hidden on every path, including an empty result.
            mprogressBar1.setVisibility(View.GONE);
            super.onPostExecute(s);
        }
    }
}
