/*
 * Fetches the list of devices registered to the logged-in user and shows it in a list, or shows a
 * status image when the server returns no rows. onCreateView reads the saved user name and the
 * device's ANDROID_ID, and initialize binds the views. loadData then checks the session token and
 * network before it starts AsyncTaskRoadies. The task's constructor clears the shared list field,
 * and its onPostExecute fills that list from the JSON reply and hands it to NotifySettingAdapter.
 */
package com.alledor.entab.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alledor.entab.adaptors.NotifySettingAdapter;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalActivities.Student_Total_Strength_Modal;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSetting extends Fragment {
    /**
     * Status image shown in place of the list when the reply parses to zero rows.
     */
    private ImageView tvStatusMsg;
    private ListView lst_vw_;
    SharedPreferences login;
    String device_id;
    /**
     * Recreated by every AsyncTaskRoadies constructor, then filled in onPostExecute and passed to
     * the adapter.
     */
    private ArrayList<Student_Total_Strength_Modal> ttl_stdnt_strngth;
    private UtilInterface utilObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(false);

        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // The "login" preferences supply LoginUserName for the request URL; an absent key yields
        // "" and leaves an empty path segment.
        login = getActivity().getSharedPreferences("login",
                Context.MODE_PRIVATE);
        // The question bank layout is reused here; initialize hides its header and recolours its
        // parts.
        View view = inflater.inflate(com.alledor.entab.ui.R.layout.activity_question_bank, container, false);


        // The ANDROID_ID becomes the last URL segment and is also passed to NotifySettingAdapter.
        device_id = android.provider.Settings.Secure.getString(getActivity().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        // Must run before loadData, because the task's onPostExecute writes to lst_vw_ and
        // tvStatusMsg.
        initialize(view);
        loadData();
        return view;
    }

    private void initialize(View view) {
        lst_vw_ = (ListView) view.findViewById(com.alledor.entab.ui.R.id.lst_vw_fr_emplyee);
        tvStatusMsg = (ImageView) view.findViewById(com.alledor.entab.ui.R.id.tvStatusMsg);
        ((RelativeLayout) view.findViewById(com.alledor.entab.ui.R.id.hdr)).setVisibility(View.GONE);
        ((RelativeLayout) view.findViewById(com.alledor.entab.ui.R.id.background)).setBackgroundColor(Color.WHITE);

        ImageView imageView = (ImageView) view.findViewById(com.alledor.entab.ui.R.id.headerTextLogin11);
        imageView.setImageDrawable(getResources().getDrawable(com.alledor.entab.ui.R.drawable.logo222));
        ((TextView) view.findViewById(com.alledor.entab.ui.R.id.headerTextLogin1)).setVisibility(view.GONE);
        // Tapping the logo opens a fixed web address in the browser.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(browserIntent);
            }
        });
        ((RelativeLayout) view.findViewById(com.alledor.entab.ui.R.id.relBottom)).setBackgroundColor(Color.parseColor("#018740"));

    }


    private void loadData() {
        // A null login token is treated as an expired session, so an alert is shown and no request
        // is sent.
        if (Singlton.getInstance().logintoken != null) {


            // For example, with user "abc" and device id "123", the URL ends in
            // "restserviceimpl.svc/JGetRegisteredDevicesList/abc/123".
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetRegisteredDevicesList/" + login.getString("LoginUserName", "") + "/" + device_id;

            // Only a return value of 1 starts the request; any other value shows the no-internet
            // alert.
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {

                new AsyncTaskRoadies(url).execute();

            } else {

                utilObj.intenetAlert(getActivity());

            }
        } else {


            ApplicationUtils.alertSessionExpire(getActivity());

        }
    }

    /**
     * onPreExecute shows a spinner on the UI thread, doInBackground runs the HTTP call off it, and
     * onPostExecute parses the reply and binds the list back on the UI thread.
     */
    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        String url = "";
        String result = "";
        Connection con;

        public AsyncTaskRoadies(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            // Replacing the list here means a repeated load does not append to rows from an
            // earlier load.
            ttl_stdnt_strngth = new ArrayList<Student_Total_Strength_Modal>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
            // Cancelling only closes the dialog; the task keeps running and onPostExecute still
            // updates the views.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {

            // If no connection object is available, result stays "" and onPostExecute skips
            // parsing.
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // A null or empty reply leaves the list and status views unchanged; only the dialog is
            // dismissed below.
            if (result != null && result.length() != 0) {
                try {
                    JSONArray jArray = new JSONArray(result);

                    for (int i = 0; i < jArray.length(); i++) {

                        JSONObject jObject = (JSONObject) jArray.get(i);
                        // optString returns "" for a missing key, so an incomplete entry still
                        // yields a row. The arguments are AppVersion, Devicetype, MobileID,
                        // AutoRegID and DeviceName, in that order.
                        Student_Total_Strength_Modal obj = new Student_Total_Strength_Modal(
                                jObject.optString("AppVersion"), jObject.optString("Devicetype"),
                                jObject.optString("MobileID"), jObject.optString("AutoRegID").toString(), jObject.optString("DeviceName"));
                        ttl_stdnt_strngth.add(obj);
                    }
                } catch (JSONException e) {
                    // On malformed JSON the user sees a toast, the dialog is closed, and the early
                    // return skips setting the adapter.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    return;
                }
                // An empty JSON array, such as "[]", reaches this branch and shows the status
                // image instead of the list.
                if (ttl_stdnt_strngth.size() != 0) {
                    lst_vw_.setVisibility(View.VISIBLE);
                    NotifySettingAdapter attendance = new NotifySettingAdapter(getActivity(), ttl_stdnt_strngth, device_id);
                    lst_vw_.setAdapter(attendance);
                    tvStatusMsg.setVisibility(View.GONE);
                } else {
                    tvStatusMsg.setVisibility(View.VISIBLE);
                    lst_vw_.setVisibility(View.GONE);
                }
            }
            // Reached after any successful parse and after an empty reply, so the spinner is
            // closed on every path that does not return early.
            dialog.dismiss();
            super.onPostExecute(aVoid);
        }
    }
}
