/*
 * Shows a staff news list inside a fragment. When the view is created, the fragment wires the
 * header buttons and the RecyclerView, then calls loadData. If a login token exists and the
 * network check returns 1, loadData starts AsyncTaskHelper, which posts the Singlton StudentID and
 * AcaStart values to the news endpoint. The task's constructor resets the shared list fields,
 * doInBackground fetches the response text, and onPostExecute parses a JSON array into parallel
 * lists, hands them to StaffNewsListAdapter, and switches between the list and the empty-state
 * image. The task result sets isDataAvailable, which the click handler reads when it moves the
 * recNo counter.
 */
package com.alledor.entab.new_dashboard.event_News;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alledor.entab.adaptors.StaffNewsListAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.App;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffNewsActivity extends Fragment implements View.OnClickListener {
    TextView icon;
    RelativeLayout footer, main;
    private RecyclerView listEvent;
    private ImageView tvMsg;
    /**
     * These parallel lists are filled at the same index from each JSON item. Every new
     * AsyncTaskHelper replaces them, so each load starts from empty lists.
     */
    ArrayList<String> listSLNo, listMsgTitle, listMsg;
    ArrayList<String> listmsgtodate, listmsgtilldate, listfilename;

    ArrayList<String> listImagIcon;

    /**
     * Set by onPostExecute, false when no row was parsed. While it is false, btnNext does not
     * advance recNo.
     */
    boolean isDataAvailable = true;

    /**
     * Offset moved in steps of 25 by btnNext and btnPrev. btnPrev only subtracts when the value is
     * above 0, and every change is a multiple of 25, so it never goes below 0.
     */
    private int recNo = 0;
    SharedPreferences loginRetrieve;
    private ProgressBar progressBar1;

    private UtilInterface utilObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View itemView=inflater.inflate(R.layout.activity_staff_news,container,false);
        // Must be set before loadData, which calls checkingNetworkConncetion on it.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialize(itemView);
        loadData();
        return itemView;
    }

    private void initialize(View itemView){
        loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        progressBar1 = itemView.findViewById(R.id.progressBar1);

        TextView tvWelcome = itemView.findViewById(R.id.tvWelcome);

        icon = itemView.findViewById(R.id.btnHome);
        // Typefaces are read from the app's assets folder, and createFromAsset throws if the named
        // file is not there.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-4.ttf");
        icon.setTypeface(font);
        icon.setTextColor(Color.WHITE);
        icon.setOnClickListener(this);
        main = itemView.findViewById(R.id.main);
        TextView back = itemView.findViewById(R.id.btnback);
        Typeface font3 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-2.ttf");
        back.setTypeface(font3);
        back.setTextColor(Color.WHITE);
        back.setOnClickListener(this);
        listEvent =  itemView.findViewById(R.id.listNewArriawal);
        final LinearLayoutManager layoutmanger = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listEvent.setLayoutManager(layoutmanger);
        tvMsg = itemView.findViewById(R.id.tvStatusMsg);
        tvWelcome.setText("News List");
        // The status image stays hidden until a load finds no rows; the footer is hidden for the
        // whole life of this view.
        tvMsg.setVisibility(View.GONE);
        footer = itemView.findViewById(R.id.relBottom);
        footer.setVisibility(View.GONE);
        RelativeLayout rel =itemView.findViewById(R.id.main);
        rel.setBackgroundColor(Color.WHITE);
    }

    private void loadData() {
        // Without a token, no request is made and the session-expired alert is shown instead.
        if (Singlton.getInstance().logintoken != null) {
            // The body has a leading space, then the ID and the year start joined by a slash; for
            // example, StudentID 42 and AcaStart "X" give " 42/X".
            String postdata = " " + Singlton.getInstance().StudentID + "/" + Singlton.getInstance().AcaStart;
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostEmpNewsList";
            // Only a return value of 1 counts as connected; any other value shows the internet
            // alert.
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                // An AsyncTask can run only once, so each load builds a new instance.
                new AsyncTaskHelper(url, postdata).execute();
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
            case R.id.btnNext:
                // Next advances only while the last load returned rows; Prev never goes past 0.
                if (isDataAvailable)
                    recNo += 25;
                break;
            case R.id.btnPrev:

                if (recNo != 0) {
                    recNo -= 25;
                }
                break;
            case R.id.btnHome:
                navigationToStaffDashboard();
                break;
            case R.id.btnback:
                App.close_TempReferece();
                break;
            default:
                break;
        }
    }

    /**
     * Runs in AsyncTask order: the constructor and onPreExecute run on the UI thread,
     * doInBackground runs the network call off it, and onPostExecute updates the views back on the
     * UI thread.
     */
    private class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {

        String url = "", result = "", postdata;
        ProgressDialog dialog;
        Connection con;

        public AsyncTaskHelper(String url, String postdata) {
            this.url = url;
            this.postdata = postdata;
            // The connection object comes from the factory under the key "request". If it is null,
            // doInBackground skips the post and result stays "".
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // Fresh lists for each task, so rows from an earlier load do not pile up.
            listSLNo = new ArrayList<>();
            listMsgTitle = new ArrayList<>();
            listMsg = new ArrayList<>();
            listImagIcon = new ArrayList<>();
            listmsgtodate = new ArrayList<>();
            listmsgtilldate = new ArrayList<>();
            listfilename = new ArrayList<>();
            progressBar1.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
            // The user can dismiss the spinner with back, but AsyncTask keeps running and
            // onPostExecute still updates the views.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }


        @Override
        protected Void doInBackground(Void... voids) {

            if (con != null) {
                // Blocking post made off the main thread; the returned text is kept in result for
                // onPostExecute.
                result = con.commonPost(url, postdata, 1);
            }
            Log.d("Events result", result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty response skips parsing, which leaves every list empty and leads to the
            // empty-state branch below.
            if (result.length() != 0 && result != null) {


                try {
                    JSONArray jresult = new JSONArray(result);
                    // The first element's Message is checked. "No Record Found", in any letter
                    // case, adds no rows; otherwise every element becomes a row.
                    String message = jresult.getJSONObject(0).getString("Message");
                    if (!message.equalsIgnoreCase("No Record Found")) {

                        for (int i = 0; i < jresult.length(); i++) {

                            JSONObject jsonObject = jresult.getJSONObject(i);
                            // Serial labels are built from the loop index, so i = 0 gives "SLNo.1"
                            // and i = 1 gives "SLNo.2".
                            listSLNo.add("SLNo." + (i + 1));
                            listMsgTitle.add(jsonObject.getString("MessageTitle"));
                            listMsg.add(jsonObject.getString("Message"));
                            // FilesName is stored in two lists, listImagIcon and listfilename, and
                            // each is passed to the adapter separately.
                            listImagIcon.add(jsonObject.getString("FilesName"));
                            listmsgtodate.add(jsonObject.getString("MessageFromDate"));
                            listmsgtilldate.add(jsonObject.getString("MessageTillDate"));
                            listfilename.add(jsonObject.getString("FilesName"));
                        }
                    }


                } catch (JSONException e) {
                    // Rows added before a JSONException stay in the lists and are still shown.
                    e.printStackTrace();
                }
            }


            Log.d("size", String.valueOf(listImagIcon.size()));
            // The adapter is attached before the visibility choice, so it is already set even when
            // the list ends up hidden.
            StaffNewsListAdapter tListAdapter = new StaffNewsListAdapter(getActivity(), listMsgTitle, listMsg, listImagIcon, listmsgtodate, listfilename, listmsgtilldate);
            listEvent.setAdapter(tListAdapter);

            // No parsed rows means the empty-state image replaces the list and Next stops
            // advancing.
            if (listSLNo.size() == 0 || listSLNo.get(0).equals("No Record Found")) {
                isDataAvailable = false;
                tvMsg.setVisibility(View.VISIBLE);
                listEvent.setVisibility(View.GONE);
            } else {
                isDataAvailable = true;
                listEvent.setVisibility(View.VISIBLE);
                listEvent.setAdapter(tListAdapter);
                super.onPostExecute(aVoid);
                tvMsg.setVisibility(View.GONE);
            }

            progressBar1.setVisibility(View.GONE);
            // The spinner closes only after the views have been updated.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
    private void navigationToStaffDashboard() {
        Intent newsIntent = new Intent(getActivity(), Staff_Mainpage.class);
        newsIntent.addCategory(Intent.CATEGORY_HOME);
        // These flags clear the current task and start Staff_Mainpage as the root of a new task.
        // After that, App.close_TempReferece is called.
        newsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(newsIntent);
        App.close_TempReferece();
    }
}
