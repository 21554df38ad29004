/*
 * Lets the user pick a class section from a spinner, fetches that section's parents from a REST
 * endpoint and shows them in a list where rows can be checked. onCreateView reads the sections
 * from the fragment arguments and binds them to the spinner. Choosing any entry except the first
 * one splits its class id and calls load_group_list_url, which runs AsyncTaskHelpergrpList. That
 * task fills the static studModelArrayList, and getAdapter then binds the list to a new
 * ParentAdapter. get_checked_parent matches that list by index against
 * ParentAdapter.mCheckStatesd, so it is only meaningful after a load has filled both.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.app.ProgressDialog;
import android.content.res.Resources;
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
import com.alledor.entab.parent.parentModels.ParentStudModel;
import com.alledor.entab.principal_Module.principalAdapters.ParentAdapter;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParentFragment extends Fragment {
    private UtilInterface utilObj;
    private Spinner division;
    private ListView list_viewed;
    ArrayList<ClassSectionModel> arrayList;
    private Resources res;
    public static ArrayList<ParentStudModel> studModelArrayList = new ArrayList<>();
    ParentAdapter adapter;
    String part1, part2;
    View v_one,v_two;
    private LinearLayout layout_header;
    CheckBox checkBox1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold a serializable list under "SECTIONS". Its index positions are
        // the spinner positions that division_clicked reads back.
        arrayList = (ArrayList<ClassSectionModel>) getArguments().getSerializable("SECTIONS");
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        res=getResources();
        // studModelArrayList is static and shared by every instance, so clearing it here drops
        // parents left over from an earlier fragment.
        studModelArrayList.clear();
        View v= inflater.inflate(R.layout.stud_part_layout, container, false);
        layout_header=(LinearLayout)v.findViewById(R.id.layout_header);
        // The header and both divider views stay hidden until getAdapter finds at least one
        // parent.
        layout_header.setVisibility(View.GONE);
        v_one=v.findViewById(R.id.view_one);
        v_two=v.findViewById(R.id.view_two);
        v_one.setVisibility(View.GONE);
        v_two.setVisibility(View.GONE);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        TextView tv_r=(TextView)v.findViewById(R.id.txticats1);
        checkBox1=(CheckBox)v.findViewById(R.id.checkBox1);
        tv_r.setTypeface(typeface);
        list_viewed=(ListView)v.findViewById(R.id.list_viewed);
        division = (Spinner) v.findViewById(R.id.division);
        division.setOnItemSelectedListener(division_clicked);
        spinner_adapter(arrayList);
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The select-all box works through adapter, which getAdapter assigns only when a
                // load completes.
                if (isChecked) {
                    adapter.setAllSelected();
                } else {
                    adapter.setAllDeselected();
                }
            }
        });
        return v;
    }
    @Override
    public void onResume() {
        // setChecked(false) fires the listener only if the box was checked, and in that case every
        // row in the adapter is deselected on resume.
        checkBox1.setChecked(false);
        super.onResume();
    }
    /*Spinner Item click event*/
    AdapterView.OnItemSelectedListener division_clicked = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Position 0 sends no request, so the first section entry works only as a prompt.
            if (i != 0) {
                // The class id must contain '#'. For example, "5#12" gives part1 "5" and part2
                // "12", and anything after a second '#' is dropped.
                String[] data1 = arrayList.get(i).getClassId().split("#");
                part1 = data1[0];
                part2 = data1[1];
                load_group_list_url(part1, part2);
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
    /*spinner Adapter*/
    private void spinner_adapter(ArrayList<ClassSectionModel> list) {
        CustomSpinnerAdapter dataAdapter = new CustomSpinnerAdapter(getActivity(), res, R.layout.item_texts, list);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        division.setPrompt("Select Student");
        division.setAdapter(dataAdapter);
    }
    /*get all student list from Sections*/
    public void load_group_list_url(String part1, String part2) {
        // The same four values that appear in the path are joined with '|' and encrypted. The
        // result is sent as the last path segment.
        String ep = utilObj.encrypt(part1 + "|" + part2 + "|" + Singlton.getInstance().SchoolId + "|"+ Singlton.getInstance().AcaStart);
        String semesteurl = Singlton.getInstance().BaseUrl + "restserviceimpl.svc/jGetStudentMessageList/" + part1 + "/"
                + part2 + "/" + Singlton.getInstance().SchoolId + "/" + Singlton.getInstance().AcaStart
                + "/" + ep;
        // Every selection starts a new task, and each one clears and refills the same shared list.
        new AsyncTaskHelpergrpList(semesteurl, ep).execute();
    }
    /**
     * onPreExecute and onPostExecute run on the UI thread, and only the fetch in doInBackground
     * runs off it.
     */
    public class AsyncTaskHelpergrpList extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        String url = "";
        String postdata;
        String result = "";
        Connection con;

        public AsyncTaskHelpergrpList(String url, String postdata) {
            this.url = url;
            this.postdata = postdata;
            /*Connection instance*/
            con = (ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(getActivity());
            // Because the dialog can't be cancelled, the screen stays blocked until onPostExecute
            // dismisses it.
            dialog.setCancelable(false);
            dialog.setMessage("One Moment Please...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
            // The list is cleared before the fetch, so old parents disappear even when the request
            // returns nothing.
            studModelArrayList.clear();/*list clear*/
        }

        @Override
        protected Void doInBackground(Void... params) {
            // If the factory gives no connection, result stays "", parsing is skipped and the list
            // ends up empty.
            if (con != null) {
                result = con.connectionResult(url);
            }
            Log.d("result...urldata", "" + result);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // The response must be a JSON object with a "ParentLst" array, and each element
            // supplies six string fields. A missing key throws, the exception is caught, and
            // models added before it stay in the list.
            if (result.length() != 0 && result != null) {
                try {
                    JSONObject root = new JSONObject(result);
                    JSONArray jsonMainNode = root.getJSONArray("ParentLst");
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        JSONObject jsonChildNode = (JSONObject) jsonMainNode.get(i);
                        ParentStudModel model = new ParentStudModel();
                        model.setUserName(jsonChildNode.getString("UserName"));
                        model.setName(jsonChildNode.getString("Name"));
                        model.setSLNo(jsonChildNode.getString("SLNo"));
                        model.setStudentID(jsonChildNode.getString("StudentID"));/*get Student ID*/
                        model.setUID(jsonChildNode.getString("UID"));
                        model.setUserID(jsonChildNode.getString("UserID"));
                        studModelArrayList.add(model);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The dialog is dismissed and the adapter rebuilt even when parsing failed, so the
            // screen always reflects the current list.
            dialog.dismiss();
            getAdapter();
            super.onPostExecute(v);
        }
    }
    /**
     * The adapter is always set for the current list. The header and divider views are shown
     * only when at least one parent came back, and hidden otherwise.
     */
    private void getAdapter() {
        adapter = new ParentAdapter(getActivity(), studModelArrayList);
        list_viewed.setAdapter(adapter);
        if (studModelArrayList.size() != 0) {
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
     * Each checked row adds a SentMailModel built from UID, StudentID and UserName. The
     * destination list is never cleared here, so calling this twice adds the same rows twice.
     */
    public void get_checked_parent() {

        for (int i = 0; i < studModelArrayList.size(); i++) {
            // An exception on one row is caught and logged, and the loop goes on with the
            // remaining rows.
            try {
                if (ParentAdapter.mCheckStatesd.get(i) == true) {
                    String fatheruid = studModelArrayList.get(i).getUID();
                    String userid = studModelArrayList.get(i).getStudentID();
                    String rollno=studModelArrayList.get(i).getUserName();
                    UserTypeActivity.sentMailModelArrayList.add(new SentMailModel(fatheruid,userid,rollno));//Add the selected members to an array
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
