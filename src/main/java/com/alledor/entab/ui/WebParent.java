/*
 * Fetches the school's list of web links and shows the first usable one through showPage,
 * inherited from WebFeeUtility. onCreate calls loadData, which checks the session and the network
 * and then runs AsyncTaskRoadies. The task shows a spinner, downloads the list in the background
 * and picks the link on the main thread. The loaded flag is kept in the instance state. It records
 * that a page was shown, so a re-created screen keeps its restored fragment and does not fetch
 * again. onDestroy cancels a running task and closes its spinner.
 */
package com.alledor.entab.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "Parent Portal" tile. It asks the school for its web links (JWebsiteUrl for parents,
 * JWebsiteUrlStaff for staff, as the Utility menu does) and opens the first portal link, the
 * first one that is not Facebook, Website, Gallery or Help, in the web page fragment.
 */
public class WebParent extends WebFeeUtility {

    private static final String TAG = "WebParent";
    private static final String STATE_LOADED = "webparent_loaded";
    UtilInterface utilObj;
    private AsyncTaskRoadies task;
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // A first start fetches the links, and so does a re-creation before any page was shown.
        // Otherwise the restored fragment is kept and loaded is carried over.
        if (savedInstanceState == null || !savedInstanceState.getBoolean(STATE_LOADED)) {
            loadData();
        } else {
            loaded = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_LOADED, loaded);
    }

    @Override
    protected void onDestroy() {
        // Stops a fetch that is still running and closes its spinner, so the dialog does not
        // outlive the screen.
        if (task != null) {
            task.cancel(true);
            if (task.dialog != null && task.dialog.isShowing()) {
                task.dialog.dismiss();
            }
            task = null;
        }
        super.onDestroy();
    }

    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            // User type 3 uses the parent method and every other type uses the staff method.
            // Example: type 3, UID 12 and StudentID 45 give BaseUrl +
            // "restserviceimpl.svc/JWebsiteUrl/12/45".
            String method = Singlton.getInstance().UserTypeID == 3 ? "JWebsiteUrl/" : "JWebsiteUrlStaff/";
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" + method
                    + Singlton.getInstance().UID + "/" + Singlton.getInstance().StudentID;
            // Only a return value of 1 counts as online. Otherwise the internet alert is shown and
            // nothing is fetched.
            if (utilObj.checkingNetworkConncetion(this) == 1) {
                task = new AsyncTaskRoadies(url);
                task.execute();
            } else {
                utilObj.intenetAlert(this);
            }
        } else {
            // Without a login token no request is made, and the session-expired alert is shown
            // instead.
            ApplicationUtils.alertSessionExpire(this);
        }
    }

    private class AsyncTaskRoadies extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        Connection con;
        /**
         * result starts empty, so a missing connection object leads to the "Service Unavailable"
         * toast.
         */
        String url, result = "";

        AsyncTaskRoadies(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(WebParent.this, android.R.style.Theme_DeviceDefault));
            // Because the dialog is cancelable, a back press hides the spinner, but the task keeps
            // running.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // The network call runs here, off the main thread.
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            dialog.dismiss();
            String link = null, caption = null;
            if (result != null && result.length() != 0) {
                try {
                    JSONArray jArray = new JSONArray(result);
                    // The loop stops at the first match. optString returns "" for a missing key,
                    // so an entry without a Caption is still a candidate and an entry without a
                    // Url is skipped. Example: [{Caption: Facebook, Url: a}, {Caption: Fees, Url:
                    // " b "}] gives link "b" and caption "Fees".
                    for (int i = 0; i < jArray.length() && link == null; i++) {
                        JSONObject jObject = jArray.getJSONObject(i);
                        String name = jObject.optString("Caption");
                        if (!name.equalsIgnoreCase("Facebook") && !name.equalsIgnoreCase("Website")
                                && !name.equalsIgnoreCase("Gallery") && !name.equalsIgnoreCase("Help")
                                && jObject.optString("Url").trim().length() > 0) {
                            link = jObject.optString("Url").trim();
                            caption = name;
                        }
                    }
                } catch (Exception e) {
                    // A reply that is not a JSON array, or a broken entry before any match, leaves
                    // link null and leads to the toast below.
                    e.printStackTrace();
                }
            }
            if (link != null) {
                // No fragment is committed to a screen that is already closing. loaded is set
                // first, so the next state save records that a page is shown.
                if (!isFinishing()) {
                    loaded = true;
                    showPage(link, caption);
                }
            } else {
                Log.e(TAG, "Can not process ... URL missing.");
                Toast.makeText(WebParent.this, "Service Unavailable.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
