/*
 * Loads the sibling students linked to the current login and shows them in a list, and tapping one
 * makes that student the active one. onCreateView fetches the util service, binds and styles the
 * views in inistilaize, then calls loadData, which builds a GET URL from Singlton's idpost and
 * AcaStart and starts AsyncTaskHelper if the network check passes. On the UI thread, onPostExecute
 * parses the JSON array into four parallel lists, hands them to SiblingAdapter_, and installs a
 * click handler. That handler writes the chosen student into Singlton and the "login" preferences,
 * then tells the hosting Parent_MainPage to reset its selection and title.
 */
package com.alledor.entab.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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

import androidx.fragment.app.Fragment;

import com.alledor.entab.adaptors.SiblingAdapter_;
import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.login.Login;
import com.alledor.entab.parent.parentDashbord.Parent_MainPage;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.Constants;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sibling_Fragment extends Fragment {


    Typeface typeface6;


    private TextView tv;
    ListView list;
    private ProgressBar progressBar1;
    /**
     * These four lists run in parallel, so entry i of each comes from the same JSON object and the
     * click handler indexes all of them by the same list position.
     */
    private ArrayList<String> listAdno;
    private ArrayList<String> listClass;
    private ArrayList<String> listSName;
    private ArrayList<String> listStudentID;
    /**
     * Holds the text form of lengthArray, which is passed to the adapter as a string.
     */
    String arylength;
    int lengthArray;
    private UtilInterface utilObj;

    /**
     * Holds the "login" preferences where the tapped sibling's name is stored.
     */
    SharedPreferences login;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This must be set before loadData runs, because loadData uses utilObj for encryption and
        // the network check.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View view = inflater.inflate(R.layout.activity_fragment,container,false);
        inistilaize(view);
        loadData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void inistilaize(View view) {
        login = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        typeface6 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        // This local ImageView shadows the tv field, which is assigned from a different view a few
        // lines below.
        ImageView tv = (ImageView) view.findViewById(R.id.headerTextLogin11);
        tv.setImageDrawable(getResources().getDrawable(R.drawable.logo222));
        RelativeLayout rv=(RelativeLayout)view.findViewById(R.id.background);
        rv.setBackgroundColor(Color.WHITE);
        LinearLayout lv=(LinearLayout)view.findViewById(R.id.relBottom);
        lv.setBackgroundColor(Color.parseColor("#018740"));
        list = (ListView) view.findViewById(R.id.list_PopUp);
        progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
        this.tv = (TextView) view.findViewById(R.id.tvSelectionText);

        // The listener goes on the header logo image, not on the selection TextView field, and
        // opens an external web page.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
                startActivity(browserIntent);
            }
        });
    }

    private void loadData() {
        if (Singlton.getInstance().logintoken != null) {
            // The encrypted segment is built from the same pair that appears in plain text in the
            // path, so idpost 42 and AcaStart A give ".../jgetsibling/42/A/" plus encrypt("42|A").
            String encstr = utilObj.encrypt(Singlton.getInstance().idpost + "|" + Singlton.getInstance().AcaStart);
            String url = Singlton.getInstance().BaseUrl+ "restserviceimpl.svc/jgetsibling/" + Singlton.getInstance().idpost + "/"
                    + Singlton.getInstance().AcaStart + "/" + encstr;
            int chkInternet = utilObj.checkingNetworkConncetion(getActivity());
            // Only a return value of 1 counts as connected; any other value shows the alert and
            // sends no request.
            if (chkInternet == 1)
                new AsyncTaskHelper(url).execute();
            else
                utilObj.intenetAlert(getActivity());
        } else {
            // With no login token, no request is made and only the session-expired alert is shown.
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }


    /**
     * The constructor runs on the calling UI thread, so it can show the progress bar before
     * execute() moves the request to a background thread.
     */
    public class AsyncTaskHelper extends AsyncTask<Void, Void, Void> {
        String url;
        String result = "";
        Connection con;

        public AsyncTaskHelper(String url) {
            this.url = url;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            progressBar1.setVisibility(View.VISIBLE);
            progressBar1.setIndeterminate(true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // If the service lookup returns null, result stays "" and onPostExecute skips parsing.
            if (con != null)
                result = con.connectionResult(url);
            Log.d("sibling result",result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // On an empty response, any earlier adapter and list contents stay in place, but the
            // click listener below is still attached.
            if(result.length()!=0) {

                try {
                    JSONArray json = new JSONArray(result);
                    listAdno = new ArrayList<>();
                    listClass = new ArrayList<>();
                    listSName = new ArrayList<>();
                    listStudentID = new ArrayList<>();
                    lengthArray = json.length();
                    arylength = Integer.toString(lengthArray);
                    for (int i = 0; i < json.length(); i++) {
                        // getString throws if any of the four keys is missing, which ends the loop
                        // early and leaves the lists holding only the objects read so far.
                        JSONObject obj = json.getJSONObject(i);

                        listAdno.add(obj.getString("Adno"));
                        listClass.add(obj.getString("Class"));
                        listSName.add(obj.getString("SName"));
                        listStudentID.add(obj.getString("StudentID"));

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // After a parse error the selection text is hidden, yet the adapter below is
                    // still built from whatever the lists contain.
                    tv.setVisibility(View.GONE);
                }

                SiblingAdapter_ adapter = new SiblingAdapter_(getActivity(), list, listAdno, listClass, listSName,
                        listStudentID, typeface6, arylength);

                list.setAdapter(adapter);
            }

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int pos,
                                        long arg3) {

                    // The position indexes the parallel lists read at tap time, and StudentID must
                    // be numeric text or parseInt throws.
                    Singlton.getInstance().idpost = Integer.parseInt(listStudentID.get(pos));
                    Singlton.getInstance().StudentID = Integer.parseInt(listStudentID.get(pos));

                    // These flags are set so that other screens know to reload their home and menu
                    // state for the newly chosen student.
                    Login.homeCount="true";
                    Constants.reLoadMenu=true;

                    SharedPreferences.Editor loginPrefsEditor = login.edit();
                    loginPrefsEditor.putString("StudentName", ""+listSName.get(pos));


                    Singlton.getInstance().StudentName=listSName.get(pos);

                    Singlton.getInstance().idpost = Integer.parseInt(listStudentID.get(pos));
                    // commit writes the StudentName preference synchronously before the activity
                    // is told to refresh.
                    loginPrefsEditor.commit();
                    // The cast requires this fragment to be hosted by Parent_MainPage.
                    Parent_MainPage activity = (Parent_MainPage)getActivity();

                    activity.itemSelection(0);
                    activity.staff_select(0);
                    activity.setTitle();
                }
            });
            // The progress bar is hidden on every path, including an empty response.
            progressBar1.setVisibility(View.GONE);
            super.onPostExecute(aVoid);
        }
    }
}
