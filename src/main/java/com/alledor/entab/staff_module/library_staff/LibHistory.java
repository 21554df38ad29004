/*
 * Fragment that loads the signed-in staff user's library history into a RecyclerView. onCreateView
 * inflates the layout, wires the views in initialize and then calls loadData; this order matters
 * because the task's constructor shows the progress bar that initialize looks up. loadData needs a
 * session token and a network connection, then runs a background request whose JSON reply fills
 * eight parallel lists. Those lists go to LibHistoryAdapter, or a status image is shown when no
 * rows come back.
 */
package com.alledor.entab.staff_module.library_staff;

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

public class LibHistory extends Fragment implements View.OnClickListener {
    /*
     * Displays the library history details in the mentioned layout
     * */
    ArrayList<String> entry1, entry2, entry3, entry4, entry5, entry6, entry7, entry8;
    private ImageView tvStatusMsg;

    Typeface typeface6;

    private RecyclerView resultList;
    private ProgressBar mprogressBar1;
    private UtilInterface utilObj;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_transaction, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        initialize(view);
        loadData();
        return view;
    }

    private void initialize(View view) {
        // Loaded from the app's assets and passed on to the adapter for its rows.
        typeface6 = Typeface.createFromAsset(getActivity().getAssets(),
                "untitled-font-6.ttf");

        resultList = (RecyclerView) view.findViewById(R.id.gvfee);

        mprogressBar1 = (ProgressBar) view.findViewById(R.id.pBar);
        tvStatusMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        resultList.setLayoutManager(layoutManager);
    }

    private void loadData() {

        if (Singlton.getInstance().logintoken != null) {
            String source = "";

            // The source is StudentID|AcaStart; its encrypted form goes last in the URL after both
            // values in clear, so the request carries the same data twice.
            source = Singlton.getInstance().StudentID + "|" + Singlton.getInstance().AcaStart;

            String encode = utilObj.encrypt(source);
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jgetStafflibReserve/"+ Singlton.getInstance().StudentID +"/"
                    + Singlton.getInstance().AcaStart + "/" + encode;
            // Only a return value of 1 counts as connected; any other value shows the internet
            // alert and nothing is fetched.
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                new AsyncTaskHelper(url).execute();
            } else {
                utilObj.intenetAlert(getActivity());
            }

        } else {
            // Without a login token nothing is requested, and the progress bar is never shown.
            ApplicationUtils.alertSessionExpire(getActivity());
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnHome) {
            Intent mIntent = new Intent(getActivity(),
                    Staff_Mainpage.class);
            mIntent.addCategory(Intent.CATEGORY_HOME);
            // NEW_TASK with CLEAR_TOP returns to an existing Staff_Mainpage and finishes the
            // activities above it, instead of stacking a new copy.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);

        }
    }

    class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url = "";

        Connection con;

        String result = "";

        public AsyncTaskHelper(String url) {

            this.url = url;

            con = (ConnectionImpl)InstanceFactory.getInstance().getServiceObject("request");
            // Shown here, on the main thread before execute; onPostExecute hides it again on every
            // outcome.
            mprogressBar1.setVisibility(ProgressBar.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {

                result = con.connectionResult(url);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // An empty reply keeps the lists and adapter from any earlier load and only hides the
            // progress bar.
            if (this.result == null || this.result.length() == 0) {
            } else {

                entry1 = new ArrayList<>();
                entry2 = new ArrayList<>();
                entry3 = new ArrayList<>();
                entry4 = new ArrayList<>();
                entry5 = new ArrayList<>();
                entry6 = new ArrayList<>();
                entry7 = new ArrayList<>();
                entry8 = new ArrayList<>();

                // The eight lists are parallel, one entry per JSON object. A missing key throws
                // and stops the loop, keeping the complete rows parsed before it.
                try {

                    JSONArray jArray = new JSONArray(this.result);
                    for (int i = 0; i < jArray.length(); i++) {


                        JSONObject jObj = jArray.getJSONObject(i);
                        entry1.add(jObj.getString("SLNO"));
                        entry2.add(jObj.getString("AccNo"));
                        entry3.add(jObj.getString("IssueDate"));
                        entry4.add(jObj.getString("DueDate"));
                        entry5.add(jObj.getString("ReturnDate"));
                        // Lowercasing with Locale.ENGLISH keeps titles the same on any device
                        // locale, for example a Turkish locale would otherwise change how "I" is
                        // lowercased.
                        entry6.add(jObj.getString("Title").toLowerCase(Locale.ENGLISH));
                        entry7.add(jObj.getString("Path"));
                        entry8.add(jObj.getString("ReserveStatus"));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // entry8 is filled last, so its size is the number of complete rows.
                    for (ArrayList<String> entry : Arrays.asList(entry1, entry2, entry3, entry4, entry5, entry6, entry7)) {
                        entry.subList(entry8.size(), entry.size()).clear();
                    }
                }
                // A first row whose AccNo is the text "No Record Found" is treated the same as no
                // rows at all.
                if (entry2.size() == 0 || entry2.get(0).equals("No Record Found")) {

                    tvStatusMsg.setVisibility(View.VISIBLE);
                } else {

                    // A new adapter is built over the freshly created lists on each successful
                    // load, replacing any earlier one.
                    resultList.setAdapter(new LibHistoryAdapter(getActivity(), typeface6, entry1, entry2, entry3, entry4, entry5, entry6,
                            entry7,entry8));


                }
            }

            mprogressBar1.setVisibility(ProgressBar.GONE);

            super.onPostExecute(result);
        }

    }
}
