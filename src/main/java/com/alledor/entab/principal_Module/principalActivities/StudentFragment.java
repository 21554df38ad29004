/*
 * Lets the user pick a class-section from a spinner, posts that choice to a web service, and lists
 * the students it returns. The sections come from the "SECTIONS" argument. Choosing any entry
 * other than position 0 calls load_group_list_url, which starts AsyncTaskHelpergrpList. That task
 * clears the shared static list and shows a blocking dialog before the request, posts off the main
 * thread, then parses the JSON reply and calls getAdapter to show or hide the list and its header.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.ClassSectionModel;
import com.alledor.entab.new_dashboard.CustomSpinnerAdapter;
import com.alledor.entab.parent.parentModels.ParentStudModel;
import com.alledor.entab.principal_Module.principalAdapters.StudentAdapter;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentFragment extends Fragment {
    private Resources res;
    UtilInterface utilObj;
    /**
     * Static and public, so every instance and outside code share one list; it is cleared in
     * onCreateView and before each fetch, and filled only in onPostExecute.
     */
    public static ArrayList<ParentStudModel> studModelArrayList = new ArrayList<ParentStudModel>();
    ArrayList<ClassSectionModel> arrayList;
    StudentAdapter adapter;
    private ListView list_viewed;
    private LinearLayout layout_header;
    private Spinner division;

    AdapterView.OnItemSelectedListener division_clicked = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 never fetches, so the first selection a Spinner reports after its adapter
            // is set leaves the list empty; other positions index arrayList directly, which works
            // because the spinner adapter is built from that same list.
            if(position!=0){

                String Classid = arrayList.get(position).getClassId();
                String Secid = arrayList.get(position).getSectionid();
                load_group_list_url(Classid, Secid);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be set and hold "SECTIONS", or this throws; the cast is unchecked, so a
        // list of another element type fails only later in the listener.
        arrayList = (ArrayList) getArguments().getSerializable("SECTIONS");
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        res = getResources();
        // Drops students left in the static list by an earlier fetch or instance before the new
        // view is shown.
        studModelArrayList.clear();

        View rootView = inflater.inflate(R.layout.stud_part_layout, container, false);
        layout_header=(LinearLayout) rootView.findViewById(R.id.layout_header);
        layout_header.setVisibility(View.GONE);

        layout_header.setVisibility(View.GONE);
        list_viewed = (ListView) rootView.findViewById(R.id.list_viewed);
        division = (Spinner) rootView.findViewById(R.id.division);
        division.setOnItemSelectedListener(division_clicked);
        Typeface typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");

        TextView txticats = (TextView) rootView.findViewById(R.id.txticats1);
        txticats.setTypeface(typefacedd);
        spinner_adapter(arrayList);
        return rootView;
    }

    private void spinner_adapter(ArrayList<ClassSectionModel> classSectionModels) {
        // The same section list backs the spinner, keeping spinner positions and arrayList indexes
        // in step.
        final CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity(), res, R.layout.item_texts, classSectionModels);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        division.setPrompt("Select Student");
        division.setAdapter(adapter);
    }


    public void load_group_list_url(String ClassID, String SectionID) {
        // For ClassID "10" and SectionID "3" this builds AcaStart + "/10/S/3/" + StudentID, with
        // both outer values read from the Singlton.
        String PostData = Singlton.getInstance().AcaStart + "/" + ClassID + "/S" + "/" + SectionID + "/" + Singlton.getInstance().StudentID;

        String strApiName = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jpostParentStudentListForMesMessage";
        // The task updates this fragment's views when it finishes, so it must start while the
        // fragment is attached and getActivity() is non-null.
        AsyncTaskHelpergrpList at1 = new AsyncTaskHelpergrpList(strApiName, getActivity(), PostData);
        at1.execute();
    }

    /*Setting The Adapter For Each Student*/
    private void getAdapter() {
        // The header and list show only when at least one student was parsed; otherwise the
        // adapter is detached so no stale rows remain.
        if (studModelArrayList.size()!=0) {
            layout_header.setVisibility(View.VISIBLE);
            adapter = new StudentAdapter(getActivity(), studModelArrayList);
            list_viewed.setAdapter(adapter);
        } else {
            layout_header.setVisibility(View.GONE);
            adapter = null;
            list_viewed.setAdapter(null);
        }

    }

    /*Asynctask Helper For Fetching The Student List*/
    public class AsyncTaskHelpergrpList extends AsyncTask<Void, Void, Void> {
        String url = "";
        /**
         * Starts empty, so when no connection object exists the reply stays "" and onPostExecute
         * skips parsing.
         */
        String result = "";
        ProgressDialog dialog;

        Connection con;
        String postdata;

        public AsyncTaskHelpergrpList(String url, Context context, String postdata) {
            this.url = url;
            this.postdata = postdata;
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            // Not cancelable, so the user cannot dismiss it while the request runs; onPostExecute
            // always dismisses it.
            dialog.setCancelable(false);
            dialog.setMessage("One Moment Please...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
            // Emptying the list and notifying an existing adapter clears old rows while the new
            // request loads; adapter is null when no list is shown yet.
            studModelArrayList.clear();
            if(adapter!=null)
                adapter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (con != null) {
                // Runs on the background thread; the reply is stored in result for onPostExecute
                // on the main thread.
                result = con.commonPost(url, postdata, 1);

            }
            Log.d("result...urldata", "" + result);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (!(result.length() == 0) && !(result.equals(null))) {
                try {
                    // Expects a JSON array of objects, each with six string fields; a missing key
                    // throws JSONException, which the catch below logs, and any rows added before
                    // the failure stay in the list.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray
                                .get(i);
                        ParentStudModel stdmodel = new ParentStudModel();
                        stdmodel.setUserName(jsonObject.getString("UserName"));
                        stdmodel.setName(jsonObject.getString("Name"));
                        stdmodel.setSLNo(jsonObject.getString("SLNo"));
                        stdmodel.setStudentID(jsonObject.getString("StudentID"));
                        stdmodel.setUID(jsonObject.getString("UID"));
                        stdmodel.setUserID(jsonObject.getString("UserID"));
                        studModelArrayList.add(stdmodel);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Dismissed before getAdapter so the dialog closes whether parsing succeeded, failed
            // or found no rows.
            dialog.dismiss();
            getAdapter();
            super.onPostExecute(aVoid);
        }
    }

}
