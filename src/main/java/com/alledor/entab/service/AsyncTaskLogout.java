/*
 * Sends a logout request off the UI thread, then parses the server's JSON array reply on the UI
 * thread to decide whether to clear the stored login flag and reopen the screen passed in as des.
 * The constructor fetches the connection object and builds the progress dialog. onPreExecute shows
 * the dialog, doInBackground saves the raw reply in the result field, and onPostExecute parses
 * that reply and then dismisses the dialog on every path. The token on Singlton is cleared for
 * every array element that has a Status key, whatever that key's value is.
 */
package com.alledor.entab.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskLogout extends AsyncTask<Void, Void, Void> {
    String url = "";
    /**
     * Carries the reply from the background thread to onPostExecute, because the AsyncTask result
     * type is Void and cannot carry it.
     */
    String result = "";
    Context c;
    Connection con;
    Class des;

    SharedPreferences loginRetrieve;
    private ProgressDialog mProgressDialog;

    public AsyncTaskLogout(String url, Context c,
                           SharedPreferences loginRetrieve, Class des) {
        super();
        this.url = url;
        this.c = c;
        this.des = des;
        this.loginRetrieve = loginRetrieve;
        // Casts to the concrete ConnectionImpl. A factory object of any other class fails here
        // with a ClassCastException when the task is constructed.
        this.con = (ConnectionImpl) InstanceFactory.getInstance()
                .getServiceObject("request");
        mProgressDialog = new ProgressDialog(new ContextThemeWrapper(c,
                android.R.style.Theme_DeviceDefault));
        mProgressDialog.setMessage("Wait...");


    }

    @Override
    protected void onPreExecute() {
        mProgressDialog.show();

        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // If con is null, result stays "" and onPostExecute only dismisses the dialog.
        if (con != null) {
            result = con.connectionResult(url);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result1) {

        {
            // A null or empty reply skips parsing without any message to the user.
            if (result != null && result.length() != 0) {

                try {
                    // The reply must be a JSON array. An object or non-JSON text throws
                    // JSONException and takes the toast path.
                    JSONArray js = new JSONArray(result);
                    for (int i = 0; i < js.length(); i++) {
                        JSONObject json = js.getJSONObject(i);

                        if (json.has("Status")) {
                            // The value "-1" means the logout was accepted. For example,
                            // [{"Status":"-1"}] clears isLoggedIn and starts des, while
                            // [{"Status":"0"}] shows the toast, and both clear the token.
                            if (json.getString("Status") != null && json.getString("Status").equalsIgnoreCase("-1")) {
                                SharedPreferences.Editor editor = loginRetrieve
                                        .edit();

                                editor.putBoolean("isLoggedIn", false);

                                // commit writes synchronously, so the flag is already false when
                                // the new activity starts.
                                editor.commit();
                                Intent i1 = new Intent(c, des);
                                i1.addCategory(Intent.CATEGORY_HOME);
                                // NEW_TASK allows starting from a non-activity Context, and
                                // CLEAR_TASK removes the existing back stack so the user cannot
                                // navigate back.
                                i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                c.startActivity(i1);
                            } else {
                                Toast.makeText(
                                        c,
                                        "Server unable to handle the request right now. Please try later.",
                                        Toast.LENGTH_LONG)
                                        .show();
                            }
                            Singlton.getInstance().logintoken = null;
                        } else {
                            // Runs once per element that lacks Status, so a reply with several
                            // such elements shows several toasts.
                            Toast.makeText(
                                    c,
                                    "Server unable to handle the request right now. Please try later.",
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                } catch (JSONException e) {
                    Toast.makeText(
                            c,
                            "Server unable to handle the request right now. Please try later.",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

        }
        // Reached after every branch, including a caught JSONException, so the dialog is never
        // left open.
        mProgressDialog.dismiss();
        super.onPostExecute(result1);
    }
}
