/*
 * Loads the class-teacher list for the school and academic start held in the Singlton session,
 * shows it in a list, and filters it as the user types. onCreateView gets the util service, calls
 * load_url to build the request URL and start AsyncTaskHelper1, then calls initialise to find the
 * views and attach the search watcher. The task fetches the reply off the main thread, then on the
 * main thread parses it into teacherModelArrayList and builds the TeacherAdapter stored in adapte.
 * The search watcher and the done button both work through adapte. The status image tvMsg and the
 * list swap visibility whenever the data or the filter result is empty.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.TeacherAdapter;
import com.alledor.entab.management_Module.managementModel.TeacherModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.ApplicationUtils;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassteacherList extends Fragment {

    private ListView libNewArr;
    Typeface typefacedd;
    private EditText edittextsearch;
    /**
     * A fresh list is assigned in each task's constructor and filled in onPostExecute, so a new
     * request never appends to an earlier reply.
     */
    private ArrayList<TeacherModel> teacherModelArrayList;
    private ImageView tvMsg;
    TextView donesearch, search_icon;
    private UtilInterface utilObj;
    /**
     * Stays null until the first reply is bound, which is why both search handlers check it before
     * filtering.
     */
    TeacherAdapter adapte;
    /**
     * Holds the most recently started request so onDestroyView can cancel it and close its dialog.
     */
    private AsyncTaskHelper1 teacherRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teacher_layout, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // load_url runs before initialise, but onPostExecute, which touches tvMsg and libNewArr,
        // is posted to the main thread later, after initialise has found those views.
        load_url();
        initialise(view);
        return view;
    }

    /**
     * A reply that comes after the screen is gone (left or turned) is dropped with its dialog; the
     * screen loads the list again when it is shown anew.
     */
    @Override
    public void onDestroyView() {
        if (teacherRequest != null) {
            teacherRequest.cancel(true);
            if (teacherRequest.dialog != null && teacherRequest.dialog.isShowing()) {
                teacherRequest.dialog.dismiss();
            }
        }
        super.onDestroyView();
    }

    private void initialise(View view) {
        Typeface fnew = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        Typeface footerfont = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-1.ttf");
        typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        libNewArr = view.findViewById(R.id.listNewArriawal);
        edittextsearch = view.findViewById(R.id.edittextsearch);
        edittextsearch.setHint("Search by Teacher Name.");
        edittextsearch.setTypeface(fnew);
        donesearch = view.findViewById(R.id.donesearch);
        tvMsg = view.findViewById(R.id.tvStatusMsg);
        donesearch.setTypeface(typefacedd);
        donesearch.setVisibility(View.GONE);
        search_icon = view.findViewById(R.id.search_icon);
        LinearLayout footer = view.findViewById(R.id.footer);
        footer.setBackgroundColor(Color.parseColor("#dfc75d"));
        search_icon.setTypeface(footerfont);
        search_icon.setVisibility(View.VISIBLE);
        ImageView imageView = view.findViewById(R.id.headerTextLogin11);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.logo));
        edittextsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                donesearch.setVisibility(View.VISIBLE);
                donesearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapte != null) {
                            // filter_empty is passed a single space before the box is cleared,
                            // resetting the adapter's filtered rows.
                            adapte.filter_empty(" ");
                        }
                        edittextsearch.clearComposingText();
                        edittextsearch.getText().clear();
                        donesearch.setVisibility(View.GONE);
                        search_icon.setVisibility(View.VISIBLE);
                        tvMsg.setVisibility(View.GONE);
                        edittextsearch.invalidate();
                        libNewArr.setVisibility(View.VISIBLE);
                    }
                });
                search_icon.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole box text is used, not just the changed part. A filter that matches
                // nothing shows the status image and hides the list; any match shows the list
                // again.
                String text = edittextsearch.getText().toString();
                if (adapte == null) {
                    return;
                }
                adapte.filter(text);
                if (adapte.get_counts() == 0) {
                    tvMsg.setVisibility(View.VISIBLE);
                    libNewArr.setVisibility(View.GONE);
                } else {
                    tvMsg.setVisibility(View.GONE);
                    libNewArr.setVisibility(View.VISIBLE);
                }
            }
        });
    }



    public class AsyncTaskHelper1 extends AsyncTask<Void, Void, Void> {
        /**
         * Both default to empty, so if no connection service is found the empty result skips
         * parsing and the screen shows the status image.
         */
        String url = "", result = "";
        Connection con;
        View view;
        ProgressDialog dialog;

        public AsyncTaskHelper1(String url) {
            this.url = url;
            teacherModelArrayList = new ArrayList<>();
        }

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault));
            // A cancelable dialog can be closed with back, but that only dismisses the dialog and
            // leaves the request running.
            dialog.setCancelable(true);
            dialog.setMessage("Loading...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        protected Void doInBackground(Void... params) {
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
            if (con != null) {
                result = con.connectionResult(url);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // A null or empty reply leaves the list empty, so the else branch below shows the
            // status image.
            if (result != null && result.length() != 0) {
                try {
                    // The reply must be a JSON array of objects, each with string fields "ID" and
                    // "Name". getString throws on a missing key, so for
                    // [{"ID":"1","Name":"A"},{"ID":"2"}] the first teacher is kept and the loop
                    // stops at the second.
                    JSONArray jsonarray = new JSONArray(result);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = (JSONObject) jsonarray.get(i);
                        teacherModelArrayList.add(new TeacherModel(jsonobject.getString("ID"), jsonobject.getString("Name")));
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            dialog.dismiss();
            tvMsg.setVisibility(View.GONE);
            // A new adapter is built on every reply, replacing the one the search watcher filters.
            adapte = new TeacherAdapter(getActivity(), teacherModelArrayList);
            libNewArr.setAdapter(adapte);
            if (teacherModelArrayList.size() != 0 && !teacherModelArrayList.get(0).equals("No Record Found")) {
                libNewArr.setVisibility(View.VISIBLE);
            } else {
                // An empty list hides the list view and shows the status image.
                tvMsg.setVisibility(View.VISIBLE);
                libNewArr.setVisibility(View.GONE);
            }
            super.onPostExecute(aVoid);
        }
    }

    private void load_url() {
        // Without a login token, no request is made and the session-expired alert is shown
        // instead.
        if (Singlton.getInstance().logintoken != null) {
            // Encrypted "schoolId|academicStart" is appended to the request as a verification code
            String code = utilObj.encrypt(Singlton.getInstance().SchooliD + "|" + Singlton.getInstance().AcaStart);
            // Path segments in order: school id, academic start, then the encrypted code.
            String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/JGetClassTeacherList/" + Singlton.getInstance().SchooliD + "/" + Singlton.getInstance().AcaStart + "/" + code;
            // Only a result of 1 starts the request; any other value shows the internet alert and
            // leaves adapte null.
            if (utilObj.checkingNetworkConncetion(getActivity()) == 1) {
                AsyncTaskHelper1 taskHelper = new AsyncTaskHelper1(url);
                teacherRequest = taskHelper;
                taskHelper.execute();
            } else {
                utilObj.intenetAlert(getActivity());
            }
        } else {
            ApplicationUtils.alertSessionExpire(getActivity());
        }
    }
}
