/*
 * Lists the parents of students in a chosen class section so some of them can be picked as message
 * recipients. Picking any spinner entry except the first posts a request built from the
 * singleton's session values and the entry's class and section ids. The JSON reply is parsed into
 * the static studModelArrayList, and a fresh ParentAdapter is bound to the list view. The checkbox
 * selects or clears every row through that adapter. get_checked_parent later copies the rows whose
 * positions ParentAdapter.mCheckStatesd marks as checked into
 * UserType_staff.sentMailModelArrayList, so it only makes sense after a load has finished.
 */
package com.alledor.entab.parent.parentActivities;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.Connection;
import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.ClassSectionModel;
import com.alledor.entab.new_dashboard.CustomSpinnerAdapter;
import com.alledor.entab.new_dashboard.SentMailModel;
import com.alledor.entab.parent.parentAdapters.ParentAdapter;
import com.alledor.entab.parent.parentModels.ParentStudModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.message_staff.UserType_staff;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParentFragment extends Fragment {


    UtilInterface utilObj;
    private Resources res;
    ArrayList<ClassSectionModel> arrayList;
    View v_one,v_two;
    private LinearLayout layout_header;
    ParentAdapter adapter;
    private Spinner division;
    private ListView list_viewed;
    CheckBox checkBox1;
    private AsyncTaskHelpergrpList listRequest;
    /**
     * Static, so every instance shares it and get_checked_parent reads it. It is emptied in
     * onCreateView and at the start of each load, then refilled in onPostExecute.
     */
    public static ArrayList<ParentStudModel> studModelArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Requires an arguments bundle holding a serializable "SECTIONS" list. Spinner positions
        // index this same list, and index 0 is never loaded (see division_clicked).
        arrayList = (ArrayList<ClassSectionModel>) getArguments().getSerializable("SECTIONS");
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        res = getResources();

        // Drops rows that an earlier instance left in the shared static list, so a new screen
        // never starts out showing old parents.
        studModelArrayList.clear();

        View view = inflater.inflate(R.layout.stud_part_layout, container, false);
        layout_header = (LinearLayout) view.findViewById(R.id.layout_header);
        v_one = view.findViewById(R.id.view_one);
        v_two = view.findViewById(R.id.view_two);
        // The header and both dividers stay hidden until getAdapter finds at least one row.
        v_one.setVisibility(View.GONE);
        v_two.setVisibility(View.GONE);

        layout_header.setVisibility(View.GONE);

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        TextView txticats1 = (TextView) view.findViewById(R.id.txticats1);
        txticats1.setTypeface(font);

        list_viewed = (ListView) view.findViewById(R.id.list_viewed);
        division = (Spinner) view.findViewById(R.id.division);
        division.setOnItemSelectedListener(division_clicked);
        LinearLayout divisionRow = (LinearLayout) view.findViewById(R.id.backkk);
        divisionRow.setBackgroundColor(Color.WHITE);

        // Must run after res and division are assigned, because the spinner adapter uses both.
        spinner_adapter(arrayList);


        checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
        // Acts on whichever adapter the latest load built; before the first load it does nothing.
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (adapter == null)
                {
                    return;
                }
                if (isChecked)
                {
                    adapter.setAllSelected();
                }
                else
                {
                    adapter.setAllDeselected();
                }

            }
        });

        return view;

    }

    @Override
    public void onResume() {
        // Unchecking only fires the listener if the box was checked. In that case the current
        // adapter, if there is one, deselects all rows, so the selection does not survive a return
        // to this screen.
        checkBox1.setChecked(false);
        super.onResume();
    }

    /**
     * The parameter shadows the field, and the local adapter shadows the ParentAdapter field. Only
     * the spinner gets this adapter.
     */
    private void spinner_adapter(ArrayList<ClassSectionModel> arrayList){

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity(), res, R.layout.item_texts, arrayList);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        division.setPrompt("Select Student");
        division.setAdapter(adapter);
    }

    AdapterView.OnItemSelectedListener division_clicked=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Position 0 starts no request and leaves whatever list is already shown. Any other
            // position reads its class and section ids from the arguments list at the same index.
            if (i!=0){
                String class_id=arrayList.get(i).getClassId();
                String section_id=arrayList.get(i).getSectionid();
                load_group_list_url(class_id,section_id);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };



    /**
     * Builds a slash-separated path as the post body. For example, AcaStart "A", cls "5", sec "B",
     * StudentID 7 and SchoolId 3 give "A/5/P/B/7/3".
     */
    public void load_group_list_url(String cls, String sec) {
        String acacls = Singlton.getInstance().AcaStart + "/" + cls;
        String classurl = "P";
        String clssec = sec;
        String classstid = String.valueOf(Singlton.getInstance().StudentID);
        String schoolid = String.valueOf(Singlton.getInstance().SchoolId);
        String post_data = acacls + "/" + classurl + "/" + clssec + "/" + classstid + "/" + schoolid;

        String url = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/" +
                "jpostParentStudentListForMesMessage";
        // Each call replaces listRequest without stopping the earlier task, so onDestroy can
        // cancel only the latest request.
        listRequest = new AsyncTaskHelpergrpList(url, post_data);
        listRequest.execute();
    }

    @Override
    public void onDestroy() {
        // A list that comes after the screen is gone (turned, or closed) is dropped; a new
        // instance loads it again when a section is picked.
        if (listRequest != null) {
            listRequest.cancel(true);
            // cancel(true) keeps onPostExecute from running, so the dialog it would have dismissed
            // is closed here instead. The dialog already exists once execute has returned, because
            // onPreExecute runs inside execute.
            if (listRequest.dialog != null && listRequest.dialog.isShowing()) {
                listRequest.dialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Runs one list request. onPreExecute shows a blocking dialog and empties the shared list on
     * the UI thread, doInBackground posts to the service, and onPostExecute parses the reply and
     * rebuilds the adapter.
     */
    public class AsyncTaskHelpergrpList extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        String url,postdata;
        Connection con;
        /**
         * Starts empty, so when no connection object is available the reply stays empty and
         * parsing is skipped.
         */
        String result = "";

        AsyncTaskHelpergrpList(String url,String postData) {
            this.url=url;
            this.postdata=postData;

            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            // The user cannot dismiss it. It closes only in onPostExecute or onDestroy.
            dialog.setCancelable(false);
            dialog.setMessage("One Moment Please...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();

            // Cleared before the request, so a failed or empty reply leaves an empty list rather
            // than the previous section's rows.
            studModelArrayList.clear();

        }

        @Override
        protected Void doInBackground(Void... params) {

            if (con != null) {
                result = con.commonPost(url,postdata,1);
            }
            Log.d("result...urldata", "" + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // An empty reply skips parsing, and getAdapter then binds an empty list and hides the
            // header.
            if (result.length()!=0) {
                try {
                    // The reply must be a JSON array of objects that each hold all six keys. A
                    // missing key or a non-array reply throws, ends the loop and keeps only the
                    // rows added before the failure.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        ParentStudModel studModel = new ParentStudModel();
                        studModel.setUserName(jsonObject.getString("UserName"));
                        studModel.setName(jsonObject.getString("Name"));
                        studModel.setSLNo(jsonObject.getString("SLNo"));
                        studModel.setStudentID(jsonObject.getString("StudentID"));
                        studModel.setUID(jsonObject.getString("UID"));
                        studModel.setUserID(jsonObject.getString("UserID"));
                        studModelArrayList.add(studModel);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs whether or not parsing succeeded, so the dialog always closes and the list
            // always reflects what was parsed.
            dialog.dismiss();
            getAdapter();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * The adapter is always set for the current list. The header and dividers show only when at
     * least one row arrived, and are hidden otherwise.
     */
    private void getAdapter(){
        adapter = new ParentAdapter(getActivity(), studModelArrayList);
        list_viewed.setAdapter(adapter);
        if (studModelArrayList.size()!=0){
            layout_header.setVisibility(View.VISIBLE);
            v_one.setVisibility(View.VISIBLE);
            v_two.setVisibility(View.VISIBLE);
        } else {
            layout_header.setVisibility(View.GONE);
            v_one.setVisibility(View.GONE);
            v_two.setVisibility(View.GONE);
        }
    }

    /**
     * Appends to UserType_staff.sentMailModelArrayList without clearing it, so calling this twice
     * adds each checked parent twice. Row i is matched to check state i by position.
     */
    public void get_checked_parent() {

        for (int i = 0; i < studModelArrayList.size(); i++) {
            try {
                // An exception on one row is printed and only that row is skipped; the loop goes
                // on to the next index.
                if (ParentAdapter.mCheckStatesd.get(i)) {
                    final String UId = studModelArrayList.get(i).getUID();
                    final String StudId = studModelArrayList.get(i).getStudentID();
                    final String UName = studModelArrayList.get(i).getUserName();
                    UserType_staff.sentMailModelArrayList.add(new SentMailModel(UId, StudId, UName));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
