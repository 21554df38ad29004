/*
 * Shows the accounts saved on the device as a list and, when one is tapped, logs in as that
 * account and opens the matching dashboard. inistilaize reads every row from DBHelper and unpacks
 * the JSON arrays in each row into eleven parallel lists that share one index per account, then
 * hands them to SiblingAdapter. A tap writes the chosen account to the "login" preferences and
 * calls GetTheDashboard, which starts an institute request (AsyncTaskHelperVerified) and a login
 * request (AsyncTaskHelper1). The login callback writes both "login" and "login_copy" and syncs
 * the saved account lists in Constants. It then either opens a dashboard or starts a permission or
 * student-profile request that opens one. The callbacks share state through the fragment's fields,
 * Singlton and the two preference files.
 */
package com.alledor.entab.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alledor.entab.adaptors.SiblingAdapter;
import com.alledor.entab.database_storage.DBHelper;
import com.alledor.entab.database_storage.UserDetailsArray;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.liveclass.microsoft.AuthenticationHelper;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.model.Permission;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.principal_Module.principalDashbord.PrincipalMainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.staffDashboard.Staff_Mainpage;
import com.alledor.entab.ui.App;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Other_Account extends Fragment {
    /**
     * Looked up from InstanceFactory under "util" in onCreateView; every later network check,
     * encryption, dialog and alert in this class goes through it.
     */
    UtilInterface utilObj;
    String arylength;
    ListView list;
    public static String otherAccountActivity = "N";

    /**
     * Eleven parallel lists filled by inistilaize: index i in each belongs to the same saved
     * account, and the item click reads all of them at the tapped position, so they must keep the
     * same length and order.
     */
    public ArrayList<String> LISTADMISSIONNO;
    public ArrayList<String> LISTCLASS;
    public ArrayList<String> LISTSTUDENTNAME;
    public ArrayList<String> LISTSTUDENTID;
    public ArrayList<String> LISTUSERTYPEID;
    public ArrayList<String> LISTBASEURL;
    public ArrayList<String> LISTACASTART;
    public ArrayList<String> LISTUSERID;
    public ArrayList<String> LISTLOGINUSERNAME;
    public ArrayList<String> LISTLOGINUSERPASSWORD;
    public ArrayList<String> LISTLOGINWRITEENURL;

    /**
     * Numeric ids parsed from the tapped row. An empty entry at that position is skipped, so the
     * value left by the previous tap (or 0 on the first) is the one written to preferences.
     */
    int StudentId, UID, UserTypeID, AcaStart;
    ProgressBar progressBar1;
    /**
     * Active session preferences. The tap writes the chosen account here first, and the login
     * callbacks later overwrite it together with login_copy.
     */
    private SharedPreferences login;
    DBHelper Squlite;
    ArrayList<UserDetailsArray> allUserdata;
    List<UserDetailsArray> val;
    TextView tv;
    ImageView norecordfound;
    /**
     * Receives the same values as "login" in the callbacks, and it is the file read back by
     * initializeValue, by the account-list sync and by GetTheDashboard's mobile info.
     */
    SharedPreferences login_copy;
    Typeface typeface6;
    /**
     * UserUsedName, UserUsedPassword and UserUsedUrl are set in GetTheDashboard and read by the
     * task callbacks, which have no other access to the chosen credentials; Value is a scratch
     * holder for the PayUrl text.
     */
    String UserUsedName, UserUsedPassword, UserUsedUrl, Value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Fetched before the view is built because inistilaize's click handler and every task
        // callback call utilObj.
        utilObj = (UtilInterface) InstanceFactory
                .getInstance().getServiceObject("util");

        View root = inflater.inflate(R.layout.activity_fragment, container,
                false);
        // Both files are opened once here and kept for the fragment's life, so the asynchronous
        // callbacks can write to them after onCreateView has returned.
        login = getActivity().getSharedPreferences("login",
                Context.MODE_PRIVATE);
        login_copy = getActivity().getSharedPreferences("login_copy",
                Context.MODE_PRIVATE);

        // Builds the list and wires the click handlers; all stored accounts are read from the
        // database on the calling thread before the view is returned.
        inistilaize(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Creates empty lists, finds the views and loads every row from DBHelper. It unpacks each
     * row's JSON columns, then shows either the list or the empty-state image and themes the
     * header by the current user type. Each column holds a JSON object whose named array is
     * appended in order, so a row storing n accounts adds n entries to each list it carries; the
     * click handler depends on that alignment.
     */
    private void inistilaize(View root) {

        // Fresh lists on every call mean that re-creating the view rebuilds them from the database
        // rather than appending to old entries.
        Squlite = new DBHelper(getActivity());
        allUserdata = new ArrayList<>();
        LISTADMISSIONNO = new ArrayList<String>();
        LISTCLASS = new ArrayList<String>();
        LISTSTUDENTNAME = new ArrayList<String>();
        LISTSTUDENTID = new ArrayList<String>();
        LISTUSERTYPEID = new ArrayList<String>();
        LISTBASEURL = new ArrayList<String>();
        LISTACASTART = new ArrayList<String>();
        LISTUSERID = new ArrayList<String>();
        LISTLOGINUSERNAME = new ArrayList<String>();
        LISTLOGINUSERPASSWORD = new ArrayList<String>();
        LISTLOGINWRITEENURL = new ArrayList<String>();

        // Custom font loaded from assets; in this class it is used only as an argument to
        // SiblingAdapter.
        typeface6 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");

        list = (ListView) root.findViewById(R.id.list_PopUp);
        progressBar1 = (ProgressBar) root.findViewById(R.id.progressBar1);
        tv = (TextView) root.findViewById(R.id.tvSelectionText);
        // Image shown in place of the list when no saved account list exists.
        norecordfound = (ImageView) root.findViewById(R.id.tvStatusMsg);
        LinearLayout relBottom = (LinearLayout) root.findViewById(R.id.relBottom);
        ImageView headerTextLogin1 = (ImageView) root.findViewById(R.id.headerTextLogin11);
        RelativeLayout background = (RelativeLayout) root.findViewById(R.id.background);
        TextView headerTextLogin = (TextView) root.findViewById(R.id.headerTextLogin1);
        headerTextLogin.setVisibility(View.GONE);


        Log.d("Reading: ", "Reading all data OtherAcount.." + allUserdata.size());
        // Reads every saved row; an empty result leaves all eleven lists empty and the loop body
        // never runs.
        val = Squlite.getAllUserDetails();

        for (UserDetailsArray cn : val) {
            // Concatenates every column for a debug log line only; nothing below uses the string.
            String log = "IdOtherAcount: " + cn.getID() + cn.getLOGINUSERNAME() + cn.getUSERID() + cn.getUSERNAME()
                    +  cn.getUSERTYPEID() +  cn.getSTUDENTID() + cn.getPROFILEBITMAP() +
                    cn.getDESIGNATION() + cn.getBASEURL() + cn.getSCHOOLNAME() +
                    cn.getACASTART() + cn.getSTUDENTNAME() + cn.getFATHERNAME() + cn.getADMISSIONNO() + cn.getSTUDENTCLASS() + cn.getSTUDENTSECTION()
                    + cn.getLISTADMISSIONNO() + cn.getLISTCLASS() + cn.getLISTSTUDENTNAME() + cn.getLISTSTUDENTID() + cn.getLISTUSERTYPEID() + cn.getLISTBASEURL();
            Log.d("valueOtherAcount: ", log);
            // The getUSERNAME column supplies the array stored under LISTLOGINWRITTENURL, which
            // fills LISTLOGINWRITEENURL; each block below follows the same pattern of column,
            // object key and target list.
            if (cn.getUSERNAME() != null && cn.getUSERNAME().length() > 0) {
                JSONObject jsonObj = null;
                try {
                    // A column that is not valid JSON is logged and skipped, so the target list
                    // gets nothing from this row while the other lists may still grow.
                    jsonObj = new JSONObject(cn.getUSERNAME());
                    JSONArray jsonArray = jsonObj.optJSONArray("LISTLOGINWRITTENURL");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        LISTLOGINWRITEENURL.add(jsonArray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Admission numbers come from the LISTADMISSIONNO array of the row's admission column.
            if (cn.getLISTADMISSIONNO() != null && cn.getLISTADMISSIONNO().length() > 0) {
                JSONObject jsonobj;
                try {
                    jsonobj = new JSONObject(cn.getLISTADMISSIONNO());
                    JSONArray arrray = jsonobj.optJSONArray("LISTADMISSIONNO");
                    for (int i = 0; i < arrray.length(); i++) {
                        LISTADMISSIONNO.add(arrray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // Class strings come from the LISTCLASS array.
            if (cn.getLISTCLASS() != null && cn.getLISTCLASS().length() > 0) {
                JSONObject jsonobj;
                try {
                    jsonobj = new JSONObject(cn.getLISTCLASS());
                    JSONArray arrray = jsonobj.optJSONArray("LISTCLASS");
                    for (int i = 0; i < arrray.length(); i++) {
                        LISTCLASS.add(arrray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Student names come from the LISTSTUDENTNAME array.
            if (cn.getLISTSTUDENTNAME() != null && cn.getLISTSTUDENTNAME().length() > 0) {
                JSONObject jsonobj;
                try {
                    jsonobj = new JSONObject(cn.getLISTSTUDENTNAME());
                    JSONArray arrray = jsonobj.optJSONArray("LISTSTUDENTNAME");
                    for (int i = 0; i < arrray.length(); i++) {
                        LISTSTUDENTNAME.add(arrray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Student ids are kept as text here and parsed to int only when a row is tapped.
            if (cn.getLISTSTUDENTID() != null && cn.getLISTSTUDENTID().length() > 0) {
                JSONObject jsonobj;
                try {
                    jsonobj = new JSONObject(cn.getLISTSTUDENTID());
                    JSONArray arrray = jsonobj.optJSONArray("LISTSTUDENTID");
                    for (int i = 0; i < arrray.length(); i++) {
                        LISTSTUDENTID.add(arrray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // User type ids, also kept as text, decide nothing in this method; they are written to
            // preferences on tap.
            if (cn.getLISTUSERTYPEID() != null && cn.getLISTUSERTYPEID().length() > 0) {
                JSONObject jsonobj;
                try {
                    jsonobj = new JSONObject(cn.getLISTUSERTYPEID());
                    JSONArray arrray = jsonobj.optJSONArray("LISTUSERTYPEID");
                    for (int i = 0; i < arrray.length(); i++) {
                        LISTUSERTYPEID.add(arrray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Base urls are later prefixed to every endpoint path, so each stored value is used
            // exactly as saved.
            if (cn.getLISTBASEURL() != null && cn.getLISTBASEURL().length() > 0) {
                JSONObject jsonobj;
                try {
                    jsonobj = new JSONObject(cn.getLISTBASEURL());
                    JSONArray arrray = jsonobj.optJSONArray("LISTBASEURL");
                    for (int i = 0; i < arrray.length(); i++) {
                        LISTBASEURL.add(arrray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // The getACASTART column holds its array under the key LISTACASTART, not ACASTART.
            if (cn.getACASTART() != null && cn.getACASTART().length() > 0) {
                JSONObject jsonobj;
                try {
                    jsonobj = new JSONObject(cn.getACASTART());
                    JSONArray arrray = jsonobj.optJSONArray("LISTACASTART");
                    for (int i = 0; i < arrray.length(); i++) {
                        LISTACASTART.add(arrray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The getUSERID column holds its array under LISTUSERID.
            if (cn.getUSERID() != null && cn.getUSERID().length() > 0) {
                JSONObject jsonobj;
                try {
                    jsonobj = new JSONObject(cn.getUSERID());
                    JSONArray arrray = jsonobj.optJSONArray("LISTUSERID");
                    for (int i = 0; i < arrray.length(); i++) {
                        LISTUSERID.add(arrray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The getLOGINUSERNAME column holds the login names under LISTLOGINUSERNAME; they are
            // sent as the first part of the login payload.
            if (cn.getLOGINUSERNAME() != null && cn.getLOGINUSERNAME().length() > 0) {
                JSONObject jsonobj;
                try {
                    jsonobj = new JSONObject(cn.getLOGINUSERNAME());
                    JSONArray arrray = jsonobj.optJSONArray("LISTLOGINUSERNAME");
                    for (int i = 0; i < arrray.length(); i++) {
                        LISTLOGINUSERNAME.add(arrray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The getLOGINUSERPASSWORD column holds the passwords under LISTLOGINUSERPASSWORD;
            // they are encrypted by utilObj before being sent.
            if (cn.getLOGINUSERPASSWORD() != null && cn.getLOGINUSERPASSWORD().length() > 0) {
                JSONObject jsonobj;
                try {
                    jsonobj = new JSONObject(cn.getLOGINUSERPASSWORD());
                    JSONArray arrray = jsonobj.optJSONArray("LISTLOGINUSERPASSWORD");
                    for (int i = 0; i < arrray.length(); i++) {
                        LISTLOGINUSERPASSWORD.add(arrray.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }


        // Whether the list is shown depends on the separately saved "ListAdmissionNo" list in
        // Constants, not on the lists just read from the database, so the two sources must agree
        // for the visible rows to match the stored accounts.
        if (Constants.getArrayList(getContext(),"ListAdmissionNo").size() != 0) {

            list.setVisibility(View.VISIBLE);
            norecordfound.setVisibility(View.GONE);
            // The adapter receives the same list objects the click handler reads, so row positions
            // in the view line up with indexes in every list.
            SiblingAdapter adapter = new SiblingAdapter(getActivity(), list, LISTADMISSIONNO
                    , LISTCLASS, LISTSTUDENTNAME, LISTSTUDENTID, LISTUSERTYPEID, LISTBASEURL, LISTUSERID, typeface6, arylength, LISTLOGINWRITEENURL,
                    LISTACASTART, LISTLOGINUSERNAME, LISTLOGINUSERPASSWORD);
            list.setAdapter(adapter);
        } else {
            list.setVisibility(View.GONE);
            norecordfound.setVisibility(View.VISIBLE);
        }

        // Header colour and logo follow the session's current user type in Singlton; types 3 and 1
        // also force a white background, and any type other than 1, 3, 4 or 7 keeps the layout's
        // defaults.
        if (Singlton.getInstance().UserTypeID == 3) {
            background.setBackgroundColor(Color.WHITE);
            relBottom.setBackgroundColor(Color.parseColor("#018740"));
            headerTextLogin1.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        } else if (Singlton.getInstance().UserTypeID == 1) {
            background.setBackgroundColor(Color.WHITE);
            relBottom.setBackgroundColor(Color.parseColor("#35719E"));
            headerTextLogin1.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        } else if (Singlton.getInstance().UserTypeID == 4) {
            relBottom.setBackgroundColor(Color.parseColor("#dfc75d"));
            headerTextLogin1.setImageDrawable(getResources().getDrawable(R.drawable.logo));
        } else if (Singlton.getInstance().UserTypeID == 7) {
            relBottom.setBackgroundColor(Color.parseColor("#0aadb2"));
            headerTextLogin1.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        }

        // Tapping the header logo opens a fixed website in the browser through an ACTION_VIEW
        // intent.
        headerTextLogin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browsrIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.entab.in"));
                startActivity(browsrIntent);
            }
        });


        // The tapped position selects one entry from every parallel list. Any exception, such as a
        // missing entry or a non-numeric id, ends in the session-expired toast. If the failure
        // only comes at the final GetTheDashboard call, the preferences are already committed and
        // the cache already cleared.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                try {

                    // Empty ids are skipped rather than parsed, so Integer.parseInt only sees
                    // non-empty text; for example "1204" becomes 1204, while "" keeps the earlier
                    // field value.
                    if (LISTSTUDENTID.get(position) != null && LISTSTUDENTID.get(position).length() > 0) {
                        StudentId = Integer.parseInt(LISTSTUDENTID.get(position));
                    }
                    if (LISTACASTART.get(position) != null && LISTACASTART.get(position).length() > 0) {
                        AcaStart = Integer.parseInt(LISTACASTART.get(position));
                    }
                    if (LISTUSERID.get(position) != null && LISTUSERID.get(position).length() > 0) {
                        UID = Integer.parseInt(LISTUSERID.get(position));
                    }
                    if (LISTUSERTYPEID.get(position) != null && LISTUSERTYPEID.get(position).length() > 0) {
                        UserTypeID = Integer.parseInt(LISTUSERTYPEID.get(position));
                    }


                    // The chosen account is written only to "login" here; login_copy is filled
                    // later by the callbacks. The "" + prefix turns a null entry into the text
                    // "null".
                    SharedPreferences.Editor editor = login.edit();
                    editor.putString("StudentNames", "" + LISTSTUDENTNAME.get(position));
                    editor.putString("AdmNumber", "" + LISTADMISSIONNO.get(position));
                    editor.putInt("StudentID", StudentId);
                    editor.putInt("AcaStart", AcaStart);
                    editor.putInt("UID", UID);
                    editor.putInt("UserTypeID", UserTypeID);
                    editor.putString("ClSec", "" + LISTCLASS.get(position));
                    editor.putString("VerifiedUrl", "" + LISTBASEURL.get(position));
                    editor.putString("LoginUserName", "" + LISTLOGINUSERNAME.get(position));
                    editor.putString("LoginPassword", "" + LISTLOGINUSERPASSWORD.get(position));
                    // Resets Singlton.lauchingTimeMainpagelandingInitializeOnly to 0 and calls
                    // App.close_TempReferece before the switch; AsyncTaskHelper1 repeats both
                    // after a successful login.
                    Singlton.lauchingTimeMainpagelandingInitializeOnly = 0;
                    App.close_TempReferece();
                    // commit writes synchronously, so the chosen account is stored before the
                    // cache is cleared and the requests start.
                    editor.commit();
                    // The boolean result is not used, so a partial cache clear does not stop the
                    // account switch.
                    clearCache();
                    // All four arguments come from the same position: the account's base url,
                    // login name, password and written url.
                    GetTheDashboard(LISTBASEURL.get(position), LISTLOGINUSERNAME.get(position), LISTLOGINUSERPASSWORD.get(position), LISTLOGINWRITEENURL.get(position));

                } catch (Exception ex) {
                    Toast.makeText(getActivity(), "This Account Session Is Expired Please Add Again.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Starts both network requests for the chosen account after showing a loading dialog. With
     * AsyncTask's default serial executor the institute request finishes its background work
     * before the login request begins. Its onPostExecute, which sets Singlton.BaseUrl and
     * VerifiedUrl in login_copy, is therefore queued before the login callback that reads them.
     * Without a network the dialog is hidden and an alert is shown instead.
     */
    private void GetTheDashboard(String baseurl, String username, String password, String writtenurl) {

        utilObj
                .showProgressDialog(getActivity(),
                        "Loading...");
        // ANDROID_ID is sent in both payloads as the device identifier.
        String android_id = Settings.Secure
                .getString(getActivity().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
        if (utilObj
                .checkingNetworkConncetion(getActivity()) == 1) {
            // Stored in fields because the callbacks need the credentials and url after this
            // method has returned.
            UserUsedName = username;
            UserUsedPassword = password;
            UserUsedUrl = baseurl;
            // Slash-joined payload of the written url, push token, device id and a fixed "11.9";
            // for example written url "abc", token "t1" and id "d9" give "abc/t1/d9/11.9".
            String data = writtenurl + "/" + getRegistrationId() + "/" + android_id + "/" + "11.9";
            Log.d("data", data);
            // The endpoint path is appended directly, so this relies on the base url ending with a
            // slash.
            String urlGetInsName = baseurl
                    + "restserviceimpl.svc/JgetInstitutenamenew";
            new AsyncTaskHelperVerified(urlGetInsName, data).execute();

            // The password is sent in the form produced by utilObj.encryptWithoutLoginToken, not
            // as entered.
            String encryptpassword = utilObj
                    .encryptWithoutLoginToken(password);
            String urllogin = baseurl
                    + "restserviceimpl.svc/jauthnew1";
            Log.d("urlllllogin", urllogin);
            // The token test uses getRegistrationId, which returns either a token of at least 5
            // characters or its fallback text.
            if (getRegistrationId() != null && getRegistrationId().length() > 5) {
                // Slash-joined login payload of user name, encrypted password, mobile info built
                // from login_copy, a fixed location placeholder, token, device id, the same fixed
                // "11.9" and the device model.
                String urlPost1 = username
                        + "/" + encryptpassword + "/"
                        + ApplicationUtils.mobileInfo(login_copy, getActivity())
                        + "/" + "No LocationAtt"
                        + "/" + getRegistrationId() + "/" + android_id + "/" + "11.9" + "/" + Build.MODEL;
                new AsyncTaskHelper1(urllogin, urlPost1)
                        .execute();
            } else {
                utilObj.alert(getActivity(),
                        "Device has not Registered Yet. Please login after some time.");
            }

        } else {
            // The dialog is hidden here because no task will run to hide it on this path.
            utilObj.hideProgressDialog();
            utilObj.alert(getActivity(),
                    "Check Your Internet Connection.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts the institute lookup. For each returned entry with a non-zero SchoolID, it stores the
     * school details and module flags in Singlton and in both preference files, then reloads
     * Singlton from login_copy through initializeValue. This task does not hide the progress
     * dialog or navigate; AsyncTaskHelper1's callbacks do that.
     */
    private class AsyncTaskHelperVerified extends
            AsyncTask<Void, Void, Void> {
        Connection con;
        String result = "", url, urlPost;

        AsyncTaskHelperVerified(String url, String data) {
            this.url = url;
            // The connection comes from InstanceFactory under "request"; if it is null, no request
            // is sent and result stays "", so onPostExecute does nothing.
            this.con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            urlPost = data;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // The plain payload is encrypted with the login-free method and sent as a separate key
            // alongside it.
            String ky = utilObj
                    .encryptWithoutLoginToken(urlPost);
            Log.d(" process", ky);

            if (con != null) {
                result = con.connectionVerifiedSecond(url, urlPost, ky);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {

            // An empty result skips all handling, so Singlton and both files keep the institute
            // values from any earlier session.
            if (result != null && result.length() != 0) {
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        // Entries with SchoolID 0 are ignored, and a non-numeric SchoolID throws
                        // into the catch below; for example " 12 " trims to 12 and is accepted.
                        if (Integer.parseInt(json.getString("SchoolID").trim()) != 0) {

                            // vrfd_url and BaseUrl both take the chosen account's url, so the
                            // login callback's follow-up requests go to this school.
                            Singlton.getInstance().vrfd_url = UserUsedUrl;
                            Log.d("verified_url", Singlton.getInstance().vrfd_url);
                            Singlton.getInstance().BaseUrl = UserUsedUrl;
                            Singlton.getInstance().SchoolId = Integer
                                    .parseInt(json.getString("SchoolID")
                                            .trim());
                            Singlton.getInstance().SchoolName = ""
                                    + json.getString("SchoolName").trim();
                            Singlton.getInstance().attandace_module = ""
                                    + json.getString("Attendance").trim();
                            Singlton.getInstance().fee_module = ""
                                    + json.getString("Fees").trim();
                            Singlton.getInstance().exam_module = ""
                                    + json.getString("Examination").trim();
                            Singlton.getInstance().libarary_module = ""
                                    + json.getString("Library").trim();



                            // PayUrl is optional. A present value that is non-empty and not the
                            // text "null" is stored in Singlton and both files with Flag "true",
                            // while a missing or empty one sets Flag "false" and leaves any
                            // earlier Pay_Url stored. getString turns a JSON null into the text
                            // "null", which is why that text is checked.
                            if (json.has("PayUrl")) {
                                Value = json.getString("PayUrl").trim();

                                if (!Value.equalsIgnoreCase(null) && !Value.isEmpty() && !Value.equals("null")) {
                                    Singlton.getInstance().Pay_URL = ""
                                            + json.getString("PayUrl").trim();
                                    SharedPreferences.Editor editor = login.edit();
                                    SharedPreferences.Editor editor1 = login_copy.edit();
                                    editor.putString("Pay_Url", json
                                            .getString("PayUrl").trim());
                                    editor1.putString("Pay_Url",
                                            json.getString("PayUrl").trim());
                                    editor.putString("Flag", "true");
                                    editor1.putString("Flag", "true");
                                    editor.commit();
                                    editor1.commit();
                                } else {
                                    SharedPreferences.Editor editor = login.edit();
                                    SharedPreferences.Editor editor1 = login_copy.edit();
                                    editor1.putString("Flag", "false");
                                    editor.putString("Flag", "false");
                                    editor1.commit();
                                    editor.commit();
                                }

                            } else {
                                SharedPreferences.Editor editor = login.edit();
                                SharedPreferences.Editor editor1 = login_copy.edit();
                                editor.putString("Flag", "false");
                                editor1.putString("Flag", "false");
                                editor.commit();
                                editor1.commit();
                            }


                            // Both files get the same url, school and module values;
                            // initializeValue then reads them back from login_copy, so these
                            // commits must come before that call.
                            SharedPreferences.Editor editor = login.edit();
                            SharedPreferences.Editor editor1 = login_copy.edit();
                            editor.putString("VerifiedUrl", UserUsedUrl);
                            editor1.putString("VerifiedUrl", UserUsedUrl);
                            editor1.putString("vrfd_url", UserUsedUrl);
                            editor.putString("vrfd_url", UserUsedUrl);
                            editor1.putString("SchoolID", "" +
                                    json.getString("SchoolID").trim());
                            editor.putString("SchoolID", "" +
                                    json.getString("SchoolID").trim());
                            editor1.putString("SchoolName", "" +
                                    json.getString("SchoolName").trim());
                            editor.putString("SchoolName", ""
                                    + json.getString("SchoolName").trim());
                            editor1.putString("att_module", "" +
                                    json.getString("Attendance").trim());
                            editor.putString("att_module", "" +
                                    json.getString("Attendance").trim());
                            editor1.putString("fee_module", "" +
                                    json.getString("Fees").trim());
                            editor.putString("fee_module", "" +
                                    json.getString("Fees").trim());
                            editor1.putString("exa_module", "" +
                                    json.getString("Examination").trim());
                            editor.putString("exa_module", "" +
                                    json.getString("Examination").trim());
                            editor1.putString("lib_module", "" +
                                    json.getString("Library").trim());
                            editor.putString("lib_module", "" +
                                    json.getString("Library").trim());
                            // The logo location is the base url with "images/Logo.png" appended,
                            // so it also depends on the base url ending with a slash.
                            editor1.putString("image_logo", "" +
                                    UserUsedUrl + "images/Logo.png");
                            editor.putString("image_logo", "" +
                                    UserUsedUrl + "images/Logo.png");
                            editor1.commit();
                            editor.commit();
                            initializeValue();
                        }
                    }
                } catch (Exception ex) {
                    // a malformed response still points requests at the chosen account's url
                    Singlton.getInstance().BaseUrl = UserUsedUrl;
                }
                super.onPostExecute(result1);
            }

        }
    }


    /**
     * Posts the login for the chosen account. For each authorized entry it signs out through
     * AuthenticationHelper, stores the session in both preference files, updates the saved account
     * lists for user types 1, 3, 4 and 7, and routes on. Types 4 and 7 open their dashboard
     * directly. Types 1 and 3 go through AsyncTaskHelperDefaultPermission and
     * AsyncTaskHelperStudentDefaultProfile, whose callbacks run only after this method returns and
     * so see the committed values.
     */
    private class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        Connection con;
        String result = "", url, postdate;

        public AsyncTaskHelper1(String url1, String postdate1) {
            url = url1;
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            postdate = postdate1;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {
                result = con.commonPost(url, postdate,
                        0);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {
            if (result != null && result.length() > 0) {
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        // Only "1", compared case-insensitively, counts as authorized; anything
                        // else, including a missing field that optString reads as "", goes to the
                        // expired-session alert.
                        if (json.optString("Authorized").equalsIgnoreCase("1")) {
                                // The previous sign-in held by AuthenticationHelper is ended
                                // before the new session is stored.
                                AuthenticationHelper.signOut_New(getActivity());
                                Log.e("Team", "Signout: called other acount");
                            // The login token is read from the StreetAddress field into Singlton;
                            // getString throws if that field is absent, which ends in the outer
                            // catch's alert.
                            Singlton.getInstance().logintoken = "" + json.getString("StreetAddress");

                            // Unlike the institute callback, a missing or empty PayUrl changes
                            // nothing here, so the Flag and Pay_Url written by that callback
                            // remain.
                            if (json.has("PayUrl")) {
                                Value = json.getString("PayUrl").trim();

                                if (!Value.equalsIgnoreCase(null) && !Value.isEmpty() && !Value.equals("null")) {
                                    Singlton.getInstance().Pay_URL = ""
                                            + json.getString("PayUrl").trim();
                                    SharedPreferences.Editor editor = login.edit();
                                    SharedPreferences.Editor editor1 = login_copy.edit();
                                    editor.putString("Pay_Url", json
                                            .getString("PayUrl").trim());
                                    editor1.putString("Pay_Url",
                                            json.getString("PayUrl").trim());
                                    editor.putString("Flag", "true");
                                    editor1.putString("Flag", "true");
                                    editor.commit();
                                    editor1.commit();
                                    Log.i("test","6");
                                }
                            }

                            // Type 1 sets the Constants reload flags and requests the module list
                            // with the payload " <type>/<uid>"; for example type 1 and UID 57 give
                            // " 1/57", leading space included.
                            if (json.optString("UserTypeID").equalsIgnoreCase("1")) {

                                if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                                    Constants.flag = true;
                                    Constants.reLoadMenu = true;
                                    String postData = " " + json.getInt("UserTypeID")
                                            + "/" + json.getInt("UID");
                                    // Built from Singlton.BaseUrl as set by the institute
                                    // callback, rather than from the url the user tapped.
                                    String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JModuleList";
                                    new AsyncTaskHelperDefaultPermission(url, postData).execute();
                                } else {
                                    utilObj.intenetAlert(getActivity());
                                }
                            } else if (json.optString("UserTypeID").equalsIgnoreCase("3")) {
                                Constants.flag = true;
                                if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                                    String dt = utilObj
                                            .encrypt(json.getInt("StudentID")
                                                    + "|" + json.getInt("AcaStart"));
                                    String url = Singlton.getInstance().BaseUrl
                                            + "restserviceimpl.svc/jgetsiprofile/"
                                            + json.getInt("StudentID")
                                            + "/" + json.getInt("AcaStart")
                                            + "/" + dt;
                                    new AsyncTaskHelperStudentDefaultProfile(url).execute();
                                } else {
                                    utilObj.intenetAlert(getActivity());
                                }
                            }

////////////////////////PayGatewayFlag///////////////////

                            String value = json.optString("PayGatewayFlag").trim();
                            Log.e("value",":" + value);
                            // The gateway flag is written under MyPrefs only when this test
                            // passes. Any value other than "Y" passes, including "N", "" and
                            // "null", while "Y" fails and leaves the flag stored earlier
                            // unchanged.
                            try {
                                if (!value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("N") || value.equalsIgnoreCase("null")) {
                                    Log.e("valueof_2","--------> : " + value);
                                    SharedPreferences preferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("PayGatewayFlag",value);
                                    editor.apply();

                                }
                            } catch (Exception ex){
                                ex.printStackTrace();
                            }

                            // The session values go to both files; optInt yields 0 for absent or
                            // non-numeric fields.
                            SharedPreferences.Editor editor = login.edit();
                            SharedPreferences.Editor editor1 = login_copy.edit();
                            editor.putInt("AcaStart", json.optInt("AcaStart"));
                            editor1.putInt("AcaStart", json.optInt("AcaStart"));
                          // StudentID is read with getString, so an absent field throws into the
                          // outer catch; an empty string stores 0 and anything else goes through
                          // optInt, for example "812" becomes 812.
                          if (json.getString("StudentID").equalsIgnoreCase("")){
                              editor1.putInt("StudentID", 0);
                              editor.putInt("StudentID", 0);
                          }else {
                              editor1.putInt("StudentID", json.optInt("StudentID"));
                              editor.putInt("StudentID", json.optInt("StudentID"));
                          }
                            editor1.putInt("UID", json.optInt("UID"));
                            editor.putInt("UID", json.optInt("UID"));
                            editor.putInt("UserTypeID", json.optInt("UserTypeID"));
                            editor1.putInt("UserTypeID", json.optInt("UserTypeID"));
                            // The returned UserName is stored both as UserName and as
                            // StudentNames, so the profile callback's StName later replaces the
                            // latter for type 3.
                            editor.putString("UserName", json.optString("UserName"));
                            editor1.putString("UserName",
                                    json.optString("UserName"));
                            editor.putString("StudentNames",
                                    json.optString("UserName"));
                            editor1.putString("StudentNames",
                                    json.optString("UserName"));
                            editor.putString("logintoken", "" +
                                    json.optString("StreetAddress"));
                            editor1.putString("logintoken", "" +
                                    json.optString("StreetAddress"));

                            // payMentToken holds the same PayGatewayFlag text and is written
                            // whatever the MyPrefs test above decided.
                            editor.putString("payMentToken", "" +
                                    json.optString("PayGatewayFlag"));
                            editor1.putString("payMentToken", "" +
                                    json.optString("PayGatewayFlag"));

                            // ClSec reaches the session files only when present. MyPreferences
                            // below is cleared and rewritten every time, with "" when ClSec is
                            // absent, and the clear() also removes every other key in that file.
                            if (json.has("ClSec")) {
                             editor1.putString("ClSec", json.optString("ClSec"));
                             editor.putString("ClSec", json.optString("ClSec"));
                            Log.e("ClSec", "ClSec  ==============================>>> : "+json.optString("ClSec"));
                              }
                            try {
                                String ClassName = json.optString("ClSec");
                                SharedPreferences preferences = getActivity().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor12 = preferences.edit();
                                editor12.clear();
                                editor12.putString("ClSec", ClassName);
                                editor12.apply();

                            }  catch (Exception ex){
                                ex.printStackTrace();
                            }
                            editor1.putBoolean("isLoggedIn", true);
                            editor.putBoolean("isLoggedIn", true);
                            // The credentials come from the fields set in GetTheDashboard, not
                            // from the response.
                            editor.putString("LoginUserName", UserUsedName);
                            editor1.putString("LoginUserName", UserUsedName);
                            editor.putString("LoginPassword", UserUsedPassword);
                            editor1.putString("LoginPassword", UserUsedPassword);
                            // VerifiedUrl is copied from login_copy, where the institute callback
                            // wrote it; if that callback stored no school, whatever login_copy
                            // held before is kept.
                            editor.putString("VerifiedUrl", login_copy.getString("VerifiedUrl", ""));
                            editor1.putString("VerifiedUrl", login_copy.getString("VerifiedUrl", ""));
                            editor.putString("DateOfBirth", json.optString("DateOfBirth"));
                            editor1.putString("DateOfBirth",
                                    json.optString("DateOfBirth"));


                            // Committed before the account-list sync and the follow-up tasks,
                            // which read UID, StudentID, UserTypeID, AcaStart, VerifiedUrl and the
                            // credentials back from login_copy.
                            editor.commit();
                            editor1.commit();

                            if (json.has("ClSec")) {
                                Singlton.getInstance().ClSec = "" + json.getString("ClSec");
                            }

                            // Rebuilds the ten saved account lists. When stored ListUId has
                            // entries, the in-memory Constants lists are cleared and refilled
                            // entry by entry from storage, counting stored UIDs equal to
                            // login_copy's UID, and the current account is appended only if none
                            // matched. Example: stored UIDs ["12","40"] with current UID 55 give
                            // three entries, while UID 40 leaves two. With nothing stored, the
                            // current account is appended directly.
                            if (json.optString("UserTypeID").equalsIgnoreCase("1")) {
                                if (Constants.getArrayList(getActivity(), "ListUId").size() != 0) {
                                    Constants.listACA.clear();
                                    Constants.listUID.clear();
                                    Constants.listBaseUrl.clear();
                                    Constants.listAdno.clear();
                                    Constants.listSName.clear();
                                    Constants.listStudentID.clear();
                                    Constants.listClass.clear();
                                    Constants.listUserTypeID.clear();
                                    Constants.listUserID.clear();
                                    Constants.listUserPassword.clear();
                                    int count = 0;
                                    // Every stored list is indexed by the ListUId position, so all
                                    // ten must be at least as long as ListUId; a shorter one
                                    // throws and ends in the outer catch's alert.
                                    for (int defaultdata = 0; defaultdata < Constants
                                            .getArrayList(getActivity(), "ListUId").size(); defaultdata++) {
                                        Constants.listAdno.add(Constants.getArrayList(getActivity(), "ListAdmissionNo").get(defaultdata));
                                        Constants.listClass.add(Constants.getArrayList(getActivity(), "ListClass").get(defaultdata));
                                        Constants.listSName.add(Constants.getArrayList(getActivity(), "ListStudentNames").get(defaultdata));
                                        Constants.listStudentID.add(Constants.getArrayList(getActivity(), "ListStudentId").get(defaultdata));
                                        Constants.listUID.add(Constants.getArrayList(getActivity(), "ListUId").get(defaultdata));
                                        Constants.listUserTypeID.add(Constants.getArrayList(getActivity(), "ListUserTypeId").get(defaultdata));
                                        Constants.listACA.add(Constants.getArrayList(getActivity(), "ListACA").get(defaultdata));
                                        Constants.listBaseUrl.add(Constants.getArrayList(getActivity(), "ListBaseUrl").get(defaultdata));
                                        Constants.listUserID.add(Constants.getArrayList(getActivity(), "ListUserId").get(defaultdata));
                                        Constants.listUserPassword.add(Constants.getArrayList(getActivity(), "ListUserPassword").get(defaultdata));
                                        if (String
                                                .valueOf(
                                                        login_copy.getInt(
                                                                "UID", 0))
                                                .equalsIgnoreCase(
                                                        Constants
                                                                .getArrayList(getActivity(), "ListUId").get(defaultdata)))
                                            count++;
                                    }
                                    if (count == 0) {
                                        // AdmNumber, Class and Section are not written by this
                                        // callback, so the appended entry carries whatever
                                        // login_copy already held for them, with Class and Section
                                        // joined by "-".
                                        Constants.listAdno.add(login_copy.getString("AdmNumber", ""));
                                        Constants.listClass.add(login_copy.getString("Class", "") + "-" + login_copy.getString("Section", ""));
                                        Constants.listSName.add(login_copy.getString("StudentNames", ""));
                                        Constants.listStudentID.add(String.valueOf(login_copy.getInt("StudentID", 0)));
                                        Constants.listUID.add(String.valueOf(login_copy.getInt("UID", 0)));
                                        Constants.listUserTypeID.add(String.valueOf(login_copy.getInt("UserTypeID", 0)));
                                        Constants.listACA.add(String.valueOf(login_copy.getInt("AcaStart", 0)));
                                        Constants.listBaseUrl.add(login_copy.getString("VerifiedUrl", ""));
                                        Constants.listUserID.add(login_copy.getString("LoginUserName", ""));
                                        Constants.listUserPassword.add(login_copy.getString("LoginPassword", ""));
                                    }
                                }
                                else {
                                    Constants.listAdno.add(login_copy.getString("AdmNumber", ""));
                                    Constants.listClass.add(login_copy.getString("Class", "") + "-" + login_copy.getString("Section", ""));
                                    Constants.listSName.add(login_copy.getString("StudentNames", ""));
                                    Constants.listStudentID.add(String.valueOf(login_copy.getInt("StudentID", 0)));
                                    Constants.listUID.add(String.valueOf(login_copy.getInt("UID", 0)));
                                    Constants.listUserTypeID.add(String.valueOf(login_copy.getInt("UserTypeID", 0)));
                                    Constants.listACA.add(String.valueOf(login_copy.getInt("AcaStart", 0)));
                                    Constants.listBaseUrl.add(login_copy.getString("VerifiedUrl", ""));
                                    Constants.listUserID.add(login_copy.getString("LoginUserName", ""));
                                    Constants.listUserPassword.add(login_copy.getString("LoginPassword", ""));
                                }
                                // All ten lists are persisted under their storage keys; this
                                // screen's list check and later syncs read these keys.
                                Constants.saveArrayList(getActivity(), Constants.listAdno, "ListAdmissionNo");
                                Constants.saveArrayList(getActivity(), Constants.listSName, "ListStudentNames");
                                Constants.saveArrayList(getActivity(), Constants.listClass, "ListClass");
                                Constants.saveArrayList(getActivity(), Constants.listStudentID, "ListStudentId");
                                Constants.saveArrayList(getActivity(), Constants.listUID, "ListUId");
                                Constants.saveArrayList(getActivity(), Constants.listUserTypeID, "ListUserTypeId");
                                Constants.saveArrayList(getActivity(), Constants.listACA, "ListACA");
                                Constants.saveArrayList(getActivity(), Constants.listBaseUrl, "ListBaseUrl");
                                Constants.saveArrayList(getActivity(), Constants.listUserID, "ListUserId");
                                Constants.saveArrayList(getActivity(), Constants.listUserPassword, "ListUserPassword");

                            } else if (json.optString("UserTypeID").equalsIgnoreCase("7")) {
                                if (Constants.getArrayList(getActivity(), "ListUId").size() != 0) {
                                    Constants.listACA.clear();
                                    Constants.listUID.clear();
                                    Constants.listBaseUrl.clear();
                                    Constants.listAdno.clear();
                                    Constants.listSName.clear();
                                    Constants.listStudentID.clear();
                                    Constants.listClass.clear();
                                    Constants.listUserTypeID.clear();
                                    Constants.listUserID.clear();
                                    Constants.listUserPassword.clear();
                                    int count = 0;
                                    for (int defaultdata = 0; defaultdata < Constants
                                            .getArrayList(getActivity(), "ListUId").size(); defaultdata++) {
                                        Constants.listAdno.add(Constants.getArrayList(getActivity(), "ListAdmissionNo").get(defaultdata));
                                        Constants.listClass.add(Constants.getArrayList(getActivity(), "ListClass").get(defaultdata));
                                        Constants.listSName.add(Constants.getArrayList(getActivity(), "ListStudentNames").get(defaultdata));
                                        Constants.listStudentID.add(Constants.getArrayList(getActivity(), "ListStudentId").get(defaultdata));
                                        Constants.listUID.add(Constants.getArrayList(getActivity(), "ListUId").get(defaultdata));
                                        Constants.listUserTypeID.add(Constants.getArrayList(getActivity(), "ListUserTypeId").get(defaultdata));
                                        Constants.listACA.add(Constants.getArrayList(getActivity(), "ListACA").get(defaultdata));
                                        Constants.listBaseUrl.add(Constants.getArrayList(getActivity(), "ListBaseUrl").get(defaultdata));
                                        Constants.listUserID.add(Constants.getArrayList(getActivity(), "ListUserId").get(defaultdata));
                                        Constants.listUserPassword.add(Constants.getArrayList(getActivity(), "ListUserPassword").get(defaultdata));
                                        if (String
                                                .valueOf(
                                                        login_copy.getInt(
                                                                "UID", 0))
                                                .equalsIgnoreCase(
                                                        Constants
                                                                .getArrayList(getActivity(), "ListUId").get(defaultdata)))
                                            count++;
                                    }
                                    if (count == 0) {
                                        Constants.listAdno.add(login_copy.getString("AdmNumber", ""));
                                        Constants.listClass.add(login_copy.getString("Class", "") + "-" + login_copy.getString("Section", ""));
                                        Constants.listSName.add(login_copy.getString("StudentNames", ""));
                                        Constants.listStudentID.add(String.valueOf(login_copy.getInt("StudentID", 0)));
                                        Constants.listUID.add(String.valueOf(login_copy.getInt("UID", 0)));
                                        Constants.listUserTypeID.add(String.valueOf(login_copy.getInt("UserTypeID", 0)));
                                        Constants.listACA.add(String.valueOf(login_copy.getInt("AcaStart", 0)));
                                        Constants.listBaseUrl.add(login_copy.getString("VerifiedUrl", ""));
                                        Constants.listUserID.add(login_copy.getString("LoginUserName", ""));
                                        Constants.listUserPassword.add(login_copy.getString("LoginPassword", ""));
                                    }
                                }
                                else {
                                    Constants.listAdno.add(login_copy.getString("AdmNumber", ""));
                                    Constants.listClass.add(login_copy.getString("Class", "") + "-" + login_copy.getString("Section", ""));
                                    Constants.listSName.add(login_copy.getString("StudentNames", ""));
                                    Constants.listStudentID.add(String.valueOf(login_copy.getInt("StudentID", 0)));
                                    Constants.listUID.add(String.valueOf(login_copy.getInt("UID", 0)));
                                    Constants.listUserTypeID.add(String.valueOf(login_copy.getInt("UserTypeID", 0)));
                                    Constants.listACA.add(String.valueOf(login_copy.getInt("AcaStart", 0)));
                                    Constants.listBaseUrl.add(login_copy.getString("VerifiedUrl", ""));
                                    Constants.listUserID.add(login_copy.getString("LoginUserName", ""));
                                    Constants.listUserPassword.add(login_copy.getString("LoginPassword", ""));
                                }
                                Constants.saveArrayList(getActivity(), Constants.listAdno, "ListAdmissionNo");
                                Constants.saveArrayList(getActivity(), Constants.listSName, "ListStudentNames");
                                Constants.saveArrayList(getActivity(), Constants.listClass, "ListClass");
                                Constants.saveArrayList(getActivity(), Constants.listStudentID, "ListStudentId");
                                Constants.saveArrayList(getActivity(), Constants.listUID, "ListUId");
                                Constants.saveArrayList(getActivity(), Constants.listUserTypeID, "ListUserTypeId");
                                Constants.saveArrayList(getActivity(), Constants.listACA, "ListACA");
                                Constants.saveArrayList(getActivity(), Constants.listBaseUrl, "ListBaseUrl");
                                Constants.saveArrayList(getActivity(), Constants.listUserID, "ListUserId");
                                Constants.saveArrayList(getActivity(), Constants.listUserPassword, "ListUserPassword");

                                utilObj
                                        .hideProgressDialog();
                                Intent in = new Intent(getActivity(),
                                        PrincipalMainPage.class);
                                startActivity(in);
                            } else if (json.optString("UserTypeID").equalsIgnoreCase("3")) {
                                if (Constants.getArrayList(getActivity(), "ListUId").size() != 0) {
                                    Constants.listACA.clear();
                                    Constants.listUID.clear();
                                    Constants.listBaseUrl.clear();
                                    Constants.listAdno.clear();
                                    Constants.listSName.clear();
                                    Constants.listStudentID.clear();
                                    Constants.listClass.clear();
                                    Constants.listUserTypeID.clear();
                                    Constants.listUserID.clear();
                                    Constants.listUserPassword.clear();
                                    int count = 0;
                                    for (int defaultdata = 0; defaultdata < Constants
                                            .getArrayList(getActivity(), "ListUId").size(); defaultdata++) {
                                        Constants.listAdno.add(Constants.getArrayList(getActivity(), "ListAdmissionNo").get(defaultdata));
                                        Constants.listClass.add(Constants.getArrayList(getActivity(), "ListClass").get(defaultdata));
                                        Constants.listSName.add(Constants.getArrayList(getActivity(), "ListStudentNames").get(defaultdata));
                                        Constants.listStudentID.add(Constants.getArrayList(getActivity(), "ListStudentId").get(defaultdata));
                                        Constants.listUID.add(Constants.getArrayList(getActivity(), "ListUId").get(defaultdata));
                                        Constants.listUserTypeID.add(Constants.getArrayList(getActivity(), "ListUserTypeId").get(defaultdata));
                                        Constants.listACA.add(Constants.getArrayList(getActivity(), "ListACA").get(defaultdata));
                                        Constants.listBaseUrl.add(Constants.getArrayList(getActivity(), "ListBaseUrl").get(defaultdata));
                                        Constants.listUserID.add(Constants.getArrayList(getActivity(), "ListUserId").get(defaultdata));
                                        Constants.listUserPassword.add(Constants.getArrayList(getActivity(), "ListUserPassword").get(defaultdata));
                                        if (String
                                                .valueOf(
                                                        login_copy.getInt(
                                                                "UID", 0))
                                                .equalsIgnoreCase(
                                                        Constants
                                                                .getArrayList(getActivity(), "ListUId").get(defaultdata)))
                                            count++;
                                    }
                                    if (count == 0) {
                                        Constants.listAdno.add(login_copy.getString("AdmNumber", ""));
                                        Constants.listClass.add(login_copy.getString("Class", "") + "-" + login_copy.getString("Section", ""));
                                        Constants.listSName.add(login_copy.getString("StudentNames", ""));
                                        Constants.listStudentID.add(String.valueOf(login_copy.getInt("StudentID", 0)));
                                        Constants.listUID.add(String.valueOf(login_copy.getInt("UID", 0)));
                                        Constants.listUserTypeID.add(String.valueOf(login_copy.getInt("UserTypeID", 0)));
                                        Constants.listACA.add(String.valueOf(login_copy.getInt("AcaStart", 0)));
                                        Constants.listBaseUrl.add(login_copy.getString("VerifiedUrl", ""));
                                        Constants.listUserID.add(login_copy.getString("LoginUserName", ""));
                                        Constants.listUserPassword.add(login_copy.getString("LoginPassword", ""));
                                    }
                                }
                                else {
                                    Constants.listAdno.add(login_copy.getString("AdmNumber", ""));
                                    Constants.listClass.add(login_copy.getString("Class", "") + "-" + login_copy.getString("Section", ""));
                                    Constants.listSName.add(login_copy.getString("StudentNames", ""));
                                    Constants.listStudentID.add(String.valueOf(login_copy.getInt("StudentID", 0)));
                                    Constants.listUID.add(String.valueOf(login_copy.getInt("UID", 0)));
                                    Constants.listUserTypeID.add(String.valueOf(login_copy.getInt("UserTypeID", 0)));
                                    Constants.listACA.add(String.valueOf(login_copy.getInt("AcaStart", 0)));
                                    Constants.listBaseUrl.add(login_copy.getString("VerifiedUrl", ""));
                                    Constants.listUserID.add(login_copy.getString("LoginUserName", ""));
                                    Constants.listUserPassword.add(login_copy.getString("LoginPassword", ""));
                                }
                                Constants.saveArrayList(getActivity(), Constants.listAdno, "ListAdmissionNo");
                                Constants.saveArrayList(getActivity(), Constants.listSName, "ListStudentNames");
                                Constants.saveArrayList(getActivity(), Constants.listClass, "ListClass");
                                Constants.saveArrayList(getActivity(), Constants.listStudentID, "ListStudentId");
                                Constants.saveArrayList(getActivity(), Constants.listUID, "ListUId");
                                Constants.saveArrayList(getActivity(), Constants.listUserTypeID, "ListUserTypeId");
                                Constants.saveArrayList(getActivity(), Constants.listACA, "ListACA");
                                Constants.saveArrayList(getActivity(), Constants.listBaseUrl, "ListBaseUrl");
                                Constants.saveArrayList(getActivity(), Constants.listUserID, "ListUserId");
                                Constants.saveArrayList(getActivity(), Constants.listUserPassword, "ListUserPassword");
                            }
                            else if (json.optString("UserTypeID").equalsIgnoreCase("4")) {
                                if (Constants.getArrayList(getActivity(), "ListUId").size() != 0) {
                                    Constants.listACA.clear();
                                    Constants.listUID.clear();
                                    Constants.listBaseUrl.clear();
                                    Constants.listAdno.clear();
                                    Constants.listSName.clear();
                                    Constants.listStudentID.clear();
                                    Constants.listClass.clear();
                                    Constants.listUserTypeID.clear();
                                    Constants.listUserID.clear();
                                    Constants.listUserPassword.clear();
                                    int count = 0;
                                    for (int defaultdata = 0; defaultdata < Constants
                                            .getArrayList(getActivity(), "ListUId").size(); defaultdata++) {
                                        Constants.listAdno.add(Constants.getArrayList(getActivity(), "ListAdmissionNo").get(defaultdata));
                                        Constants.listClass.add(Constants.getArrayList(getActivity(), "ListClass").get(defaultdata));
                                        Constants.listSName.add(Constants.getArrayList(getActivity(), "ListStudentNames").get(defaultdata));
                                        Constants.listStudentID.add(Constants.getArrayList(getActivity(), "ListStudentId").get(defaultdata));
                                        Constants.listUID.add(Constants.getArrayList(getActivity(), "ListUId").get(defaultdata));
                                        Constants.listUserTypeID.add(Constants.getArrayList(getActivity(), "ListUserTypeId").get(defaultdata));
                                        Constants.listACA.add(Constants.getArrayList(getActivity(), "ListACA").get(defaultdata));
                                        Constants.listBaseUrl.add(Constants.getArrayList(getActivity(), "ListBaseUrl").get(defaultdata));
                                        Constants.listUserID.add(Constants.getArrayList(getActivity(), "ListUserId").get(defaultdata));
                                        Constants.listUserPassword.add(Constants.getArrayList(getActivity(), "ListUserPassword").get(defaultdata));
                                        if (String
                                                .valueOf(
                                                        login_copy.getInt(
                                                                "UID", 0))
                                                .equalsIgnoreCase(
                                                        Constants
                                                                .getArrayList(getActivity(), "ListUId").get(defaultdata)))
                                            count++;
                                    }
                                    if (count == 0) {
                                        Constants.listAdno.add(login_copy.getString("AdmNumber", ""));
                                        Constants.listClass.add(login_copy.getString("Class", "") + "-" + login_copy.getString("Section", ""));
                                        Constants.listSName.add(login_copy.getString("StudentNames", ""));
                                        Constants.listStudentID.add(String.valueOf(login_copy.getInt("StudentID", 0)));
                                        Constants.listUID.add(String.valueOf(login_copy.getInt("UID", 0)));
                                        Constants.listUserTypeID.add(String.valueOf(login_copy.getInt("UserTypeID", 0)));
                                        Constants.listACA.add(String.valueOf(login_copy.getInt("AcaStart", 0)));
                                        Constants.listBaseUrl.add(login_copy.getString("VerifiedUrl", ""));
                                        Constants.listUserID.add(login_copy.getString("LoginUserName", ""));
                                        Constants.listUserPassword.add(login_copy.getString("LoginPassword", ""));
                                    }
                                }
                                else {
                                    Constants.listAdno.add(login_copy.getString("AdmNumber", ""));
                                    Constants.listClass.add(login_copy.getString("Class", "") + "-" + login_copy.getString("Section", ""));
                                    Constants.listSName.add(login_copy.getString("StudentNames", ""));
                                    Constants.listStudentID.add(String.valueOf(login_copy.getInt("StudentID", 0)));
                                    Constants.listUID.add(String.valueOf(login_copy.getInt("UID", 0)));
                                    Constants.listUserTypeID.add(String.valueOf(login_copy.getInt("UserTypeID", 0)));
                                    Constants.listACA.add(String.valueOf(login_copy.getInt("AcaStart", 0)));
                                    Constants.listBaseUrl.add(login_copy.getString("VerifiedUrl", ""));
                                    Constants.listUserID.add(login_copy.getString("LoginUserName", ""));
                                    Constants.listUserPassword.add(login_copy.getString("LoginPassword", ""));
                                }
                                Constants.saveArrayList(getActivity(), Constants.listAdno, "ListAdmissionNo");
                                Constants.saveArrayList(getActivity(), Constants.listSName, "ListStudentNames");
                                Constants.saveArrayList(getActivity(), Constants.listClass, "ListClass");
                                Constants.saveArrayList(getActivity(), Constants.listStudentID, "ListStudentId");
                                Constants.saveArrayList(getActivity(), Constants.listUID, "ListUId");
                                Constants.saveArrayList(getActivity(), Constants.listUserTypeID, "ListUserTypeId");
                                Constants.saveArrayList(getActivity(), Constants.listACA, "ListACA");
                                Constants.saveArrayList(getActivity(), Constants.listBaseUrl, "ListBaseUrl");
                                Constants.saveArrayList(getActivity(), Constants.listUserID, "ListUserId");
                                Constants.saveArrayList(getActivity(), Constants.listUserPassword, "ListUserPassword");

                                utilObj.hideProgressDialog();
                                Intent in = new Intent(getActivity(),
                                        ManagementMainPage.class);
                                startActivity(in);
                            }
                            // Runs for every authorized entry; for a type other than 1, 3, 4 or 7
                            // no screen is opened and the dialog is not hidden by this method.
                            Singlton.lauchingTimeMainpagelandingInitializeOnly = 0;
                            App.close_TempReferece();
                        } else {
                            utilObj.hideProgressDialog();
                            utilObj.alert(getActivity(), "This Account Session Is Expired Please Add Again.");
                        }
                    }
                    // An empty array has no entry for the loop to reject, so it is reported here
                    // with the same expired-session alert.
                    if (array.length() == 0) {
                        utilObj.hideProgressDialog();
                        utilObj.alert(getActivity(), "This Account Session Is Expired Please Add Again.");
                    }
                } catch (Exception ex) {
                    // A parse error, a missing required field or a stored account list shorter
                    // than ListUId ends here.
                    ex.printStackTrace();
                    utilObj.hideProgressDialog();
                    utilObj.alert(getActivity(), "This Account Session Is Expired Please Add Again.");
                }
            } else {
                // A null or empty response is treated as an expired session.
                utilObj.hideProgressDialog();
                utilObj.alert(getActivity(), "This Account Session Is Expired Please Add Again.");
            }

            super.onPostExecute(result1);

        }
    }


    /**
     * Fetches the module permission list for a type 1 login and stores it in
     * Constants.permissionArrayList, then opens Staff_Mainpage whatever the outcome, so an alert
     * for an empty or failed response is raised just as the screen changes.
     */
    private class AsyncTaskHelperDefaultPermission extends
            AsyncTask<Void, Void, Void> {
        Connection con;
        String result = "", url, postdate;

        AsyncTaskHelperDefaultPermission(String url1,
                                         String postdate1) {

            url = url1;
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
            postdate = postdate1;
            // Replaced at construction on the main thread, so any reader of the list while the
            // request runs sees an empty one.
            Constants.permissionArrayList = new ArrayList<>();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {
                result = con.commonPost(url, postdate,
                        1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {

            if (result != null && result.length() != 0) {
                try {
                    JSONArray array = new JSONArray(result);
                    // Cleared again before filling, so only this response's entries remain.
                    Constants.permissionArrayList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        Permission permission = new Permission();

                        // Each entry maps AppModuleName to the module name and its Flag to
                        // setInstallmen_id; getString throws on a missing field, which leaves the
                        // list filled up to that entry and shows the retry alert.
                        permission.setModulename(""
                                + json.getString("AppModuleName").trim());
                        permission.setInstallmen_id(""
                                + json.getString("Flag").trim());
                        Constants.permissionArrayList.add(permission);
                    }
                    if (array.length() == 0) {
                        utilObj.alert(getActivity(),
                                "Incorrect User Credential.");
                    }
                } catch (Exception ex) {
                    utilObj.alert(getActivity(),
                            "Please try again later. ");
                }
            } else {
                utilObj.alert(getActivity(),
                        "Please try again later.");
            }
            // Navigation happens on every path once the response has been handled.
            utilObj.hideProgressDialog();
            Intent nxt = new Intent(getActivity(), Staff_Mainpage.class);
            startActivity(nxt);
            super.onPostExecute(result1);

        }
    }


    /**
     * Loads the student profile for a type 3 login and stores the student's name, admission
     * number, class, section, id and birth date in both preference files. It then syncs the saved
     * account lists and opens Parent_MainPage with the "popup_list" extra.
     */
    public class AsyncTaskHelperStudentDefaultProfile extends
            AsyncTask<Void, Void, Void> {
        Connection con;
        String result = "", url;

        AsyncTaskHelperStudentDefaultProfile(String url1) {

            url = url1;
            con = (ConnectionImpl) InstanceFactory.getInstance()
                    .getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {
                // The whole url, including the encrypted segment, was built by AsyncTaskHelper1,
                // so nothing else is sent.
                result = con.connectionResult(url);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result1) {

            // result starts as "", so without a connection the parsing is skipped but the saving
            // and navigation below still run.
            if (result.length() != 0) {
                try {
                    JSONArray array = new JSONArray(result);
                    // With several entries each one overwrites the previous values, so the last
                    // entry is what both files keep.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        Singlton.getInstance().StudentName = json
                                .optString("StName");
                        SharedPreferences.Editor editor = login.edit();
                        SharedPreferences.Editor editor1 = login_copy.edit();
                        editor.putString("StudentNames", ""
                                + json.optString("StName"));
                        editor1.putString("StudentNames", ""+ json.optString("StName"));
                        editor.putString("AdmNumber", ""+ json.optString("AdmNo"));
                        editor1.putString("AdmNumber", ""+ json.optString("AdmNo"));
                        editor.putString("Section", ""+ json.optString("Section"));
                        editor1.putString("Section", ""+ json.optString("Section"));
                        editor.putInt("StudentID", json.optInt("StudentID"));
                        editor1.putInt("StudentID", json.optInt("StudentID"));
                        editor.putString("Class", ""+ json.optString("Class"));
                        editor1.putString("Class", ""+ json.optString("Class"));
                        editor1.putString("DateOfBirth", ""+ json.optString("DateOfBirth"));
                        editor.putString("DateOfBirth", ""+ json.optString("DateOfBirth"));
                        editor.commit();
                        editor1.commit();
                    }

                    // the stored account lists are only refreshed after a valid profile response
                    if (Constants.getArrayList(getActivity(),"ListUId").size() == 0) {
                        // With nothing stored, the current account is appended from login_copy,
                        // which now holds the profile's details.
                        Constants.listAdno.add(login_copy.getString("AdmNumber", ""));
                        Constants.listClass.add(login_copy.getString("Class", "")
                                + "-"
                                + login_copy.getString("Section", ""));
                        Constants.listSName.add(login_copy.getString(
                                "StudentNames", ""));
                        Constants.listStudentID.add(String.valueOf(login_copy
                                .getInt("StudentID", 0)));
                        Constants.listUID.add(
                                String.valueOf(login_copy.getInt("UID", 0)));
                        Constants.listUserTypeID.add(String.valueOf(login_copy
                                .getInt("UserTypeID", 0)));
                        Constants.listACA.add(
                                String.valueOf(login_copy.getInt("AcaStart", 0)));
                        Constants.listBaseUrl.add(login_copy.getString(
                                "VerifiedUrl", ""));
                        Constants.listUserID.add(login_copy.getString(
                                "LoginUserName", ""));
                        Constants.listUserPassword.add(login_copy.getString(
                                "LoginPassword", ""));

                    } else {
                        // Stored entries are copied back in order. An entry whose StudentId equals
                        // the current StudentID is replaced with the current account's values, and
                        // stored UIDs equal to login_copy's UID are counted.
                        Constants.listACA.clear();
                        Constants.listUID.clear();
                        Constants.listBaseUrl.clear();
                        Constants.listAdno.clear();
                        Constants.listSName.clear();
                        Constants.listStudentID.clear();
                        Constants.listClass.clear();
                        Constants.listUserTypeID.clear();
                        Constants.listUserID.clear();
                        Constants.listUserPassword.clear();

                        int update = 0;
                        int count = 0;
                        while (update < Constants.getArrayList(getActivity(),
                                "ListUId").size()) {
                            if (String
                                    .valueOf(
                                            login_copy.getInt(
                                                    "UID", 0))
                                    .equalsIgnoreCase(
                                            Constants
                                                    .getArrayList(getActivity(), "ListUId").get(
                                                            update)))
                                count++;
                            // Example: stored StudentIds ["501","502"] with current StudentID 502
                            // keep entry 0 as stored and replace entry 1 with the fresh profile
                            // values. Because the lists were just cleared, add(update, ...)
                            // inserts at the current end, keeping positions aligned with storage.
                            if (Constants
                                    .getArrayList(getActivity(), "ListStudentId")
                                    .get(update)
                                    .equalsIgnoreCase(
                                            String.valueOf(
                                                    login_copy.getInt(
                                                            "StudentID", 0)))) {

                                Constants.listAdno
                                        .add(update, login_copy.getString(
                                                "AdmNumber", ""));
                                Constants.listClass
                                        .add(update,
                                                login_copy.getString("Class", "")
                                                        + "-"
                                                        + login_copy.getString(
                                                        "Section", ""));
                                Constants.listSName.add(update, login_copy
                                        .getString("StudentNames", ""));
                                Constants.listStudentID.add(update,
                                        String.valueOf(login_copy.getInt(
                                                "StudentID", 0)));
                                Constants.listUID.add(update,
                                        String.valueOf(login_copy.getInt("UID",
                                                0)));
                                Constants.listUserTypeID
                                        .add(update,
                                                String.valueOf(login_copy.getInt(
                                                        "UserTypeID", 0)));
                                Constants.listACA.add(update, String
                                        .valueOf(login_copy.getInt("AcaStart",
                                                0)));
                                Constants.listBaseUrl.add(update, login_copy
                                        .getString("VerifiedUrl", ""));
                                Constants.listUserID.add(update, login_copy
                                        .getString("LoginUserName", ""));
                                Constants.listUserPassword.add(update,
                                        login_copy.getString(
                                                "LoginPassword", ""));
                            } else {
                                Constants.listAdno
                                        .add(Constants.getArrayList(getActivity(),
                                                "ListAdmissionNo")
                                                .get(update));
                                Constants.listClass
                                        .add(Constants.getArrayList(getActivity(),
                                                "ListClass")
                                                .get(update));
                                Constants.listSName
                                        .add(Constants.getArrayList(getActivity(),
                                                "ListStudentNames")
                                                .get(update));
                                Constants.listStudentID
                                        .add(Constants.getArrayList(getActivity(),
                                                "ListStudentId").get(
                                                update));
                                Constants.listUID
                                        .add(Constants.getArrayList(getActivity(),
                                                "ListUId").get(
                                                update));
                                Constants.listUserTypeID.add(Constants
                                        .getArrayList(getActivity(),
                                                "ListUserTypeId").get(
                                                update));
                                Constants.listACA
                                        .add(Constants.getArrayList(getActivity(),
                                                "ListACA").get(
                                                update));
                                Constants.listBaseUrl.add(Constants
                                        .getArrayList(getActivity(),
                                                "ListBaseUrl")
                                        .get(update));
                                Constants.listUserID
                                        .add(Constants.getArrayList(getActivity(),
                                                "ListUserId")
                                                .get(update));
                                Constants.listUserPassword
                                        .add(Constants.getArrayList(getActivity(),
                                                "ListUserPassword")
                                                .get(update));
                            }
                            update++;
                        }
                        // If no stored UID matched, the current account is appended as a new entry
                        // even when a StudentId match already replaced one above.
                        if (count == 0) {
                            Constants.listAdno
                                    .add(login_copy.getString("AdmNumber",
                                            ""));
                            Constants.listClass.add(login_copy.getString(
                                    "Class", "")
                                    + "-"
                                    + login_copy.getString("Section", ""));
                            Constants.listSName.add(login_copy.getString(
                                    "StudentNames", ""));
                            Constants.listStudentID.add(String
                                    .valueOf(login_copy.getInt("StudentID", 0)));
                            Constants.listUID.add(String.valueOf(login_copy
                                    .getInt("UID", 0)));
                            Constants.listUserTypeID.add(String
                                    .valueOf(login_copy.getInt("UserTypeID", 0)));
                            Constants.listACA.add(String.valueOf(login_copy
                                    .getInt("AcaStart", 0)));
                            Constants.listBaseUrl.add(login_copy.getString(
                                    "VerifiedUrl", ""));
                            Constants.listUserID.add(login_copy.getString(
                                    "LoginUserName", ""));
                            Constants.listUserPassword.add(login_copy.getString(
                                    "LoginPassword", ""));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Saving and navigation run on every path, including an empty or malformed response.
            Constants.saveArrayList(getActivity(), Constants.listAdno, "ListAdmissionNo");
            Constants.saveArrayList(getActivity(), Constants.listSName, "ListStudentNames");
            Constants.saveArrayList(getActivity(), Constants.listClass, "ListClass");
            Constants.saveArrayList(getActivity(), Constants.listStudentID, "ListStudentId");
            Constants.saveArrayList(getActivity(), Constants.listUID, "ListUId");
            Constants.saveArrayList(getActivity(), Constants.listUserTypeID, "ListUserTypeId");
            Constants.saveArrayList(getActivity(), Constants.listACA, "ListACA");
            Constants.saveArrayList(getActivity(), Constants.listBaseUrl, "ListBaseUrl");
            Constants.saveArrayList(getActivity(), Constants.listUserID, "ListUserId");
            Constants.saveArrayList(getActivity(), Constants.listUserPassword, "ListUserPassword");
            // Login.homeCount and Constants.reLoadMenu are set before Parent_MainPage opens, and
            // the extra "popup_list" carries "popup_value".
            Login.homeCount = "true";
            utilObj.hideProgressDialog();
            Constants.reLoadMenu = true;
            Intent nxt = new Intent(getActivity(), Parent_MainPage.class);
            nxt.putExtra("popup_list", "popup_value");
            startActivity(nxt);
            super.onPostExecute(result1);

        }
    }

    /**
     * Returns the Firebase instance token when it has at least 5 characters; a null or shorter
     * token yields the literal "registrationId" instead.
     */
    private String getRegistrationId() {
        String registrationId = FirebaseInstanceId.getInstance().getToken();
        if (registrationId != null && (registrationId.length() >= 5)) {
            return registrationId;
        } else {
            return "registrationId";
        }
    }


    /**
     * Copies the url, school and module settings from login_copy into Singlton, so it must run
     * after the institute callback commits them. School name and id are set together only when
     * SchoolID is non-empty, and Integer.parseInt throws on non-numeric text. Each module flag is
     * trimmed and set only when non-empty, otherwise the earlier Singlton value stays.
     */
    private void initializeValue() {
        Singlton.getInstance().vrfd_url = login_copy.getString(
                "vrfd_url", "");
        Log.d("baseurlcopy1", "" + Singlton.getInstance().vrfd_url);
        // BaseUrl and BaseUrl_Copy both come from VerifiedUrl, while vrfd_url is read from its own
        // key.
        Singlton.getInstance().BaseUrl = login_copy.getString(
                "VerifiedUrl", "");
        Log.d("baseurlcopy2", "" + Singlton.getInstance().BaseUrl);
        Singlton.getInstance().BaseUrl_Copy = login_copy.getString(
                "VerifiedUrl", "");
        Log.d("baseurlcopy3", "" + Singlton.getInstance().BaseUrl_Copy);

        if (!login_copy.getString("SchoolID", "")
                .equalsIgnoreCase(null) && login_copy.getString("SchoolID", "").length() > 0) {
            Singlton.getInstance().SchoolName = login_copy
                    .getString("SchoolName", "");
            Singlton.getInstance().SchoolId = Integer
                    .parseInt(login_copy.getString("SchoolID", ""));
        }
        if (!login_copy.getString("att_module", "")
                .equalsIgnoreCase(null) && login_copy.getString("att_module", "").length() > 0) {
            Singlton.getInstance().attandace_module = ""
                    + login_copy.getString("att_module", "").trim();
        }
        if (!login_copy.getString("fee_module", "")
                .equalsIgnoreCase(null) && login_copy.getString("fee_module", "").length() > 0) {
            Singlton.getInstance().fee_module = ""
                    + login_copy.getString("fee_module", "").trim();
        }
        if (!login_copy.getString("exa_module", "")
                .equalsIgnoreCase(null) && login_copy.getString("exa_module", "").length() > 0) {
            Singlton.getInstance().exam_module = ""
                    + login_copy.getString("exa_module", "").trim();
        }
        if (!login_copy.getString("lib_module", "")
                .equalsIgnoreCase(null) && login_copy.getString("lib_module", "").length() > 0) {
            Singlton.getInstance().libarary_module = ""
                    + login_copy.getString("lib_module", "").trim();
        }
    }

    /**
     * Deletes the top-level entries of the app cache directory. It returns false at the first
     * entry that cannot be deleted, for example a non-empty subdirectory, and the entries after it
     * stay. A null listing throws into the catch and also returns false.
     */
    private boolean clearCache() {
        try {
            File dir = getActivity().getBaseContext().getCacheDir();
            File[] children = dir.listFiles();
            for (File file : children) {
                boolean sucess = file.delete();
                if (!sucess) {
                    return false;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
