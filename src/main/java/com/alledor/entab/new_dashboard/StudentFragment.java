/*
 * Shows a spinner of class/section entries taken from the fragment arguments and, when an entry
 * other than the first is picked, fetches that section's students in the background and lists
 * them. Each load first clears the static studModelArrayList, then refills it from the JSON array
 * in the response, and getAdapter binds that list to a new StudentAdapter. The header checkbox
 * selects or deselects every row through the adapter. get_checked_stud pairs studModelArrayList
 * with StudentAdapter.mCheckStatesds by index and appends the checked students to
 * UserType_staff.sentMailModelArrayList, so all three static structures must stay in the same
 * order.
 */
package com.alledor.entab.new_dashboard;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.alledor.entab.parent.parentModels.ParentStudModel;
import com.alledor.entab.service.ConnectionImpl;
import com.alledor.entab.staff_module.message_staff.UserType_staff;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;
import com.alledor.entab.util.Singlton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentFragment extends Fragment {
    private Resources res;
    private LinearLayout layout_header;
    ArrayList<ClassSectionModel> arrayList;
    private ListView list_viewed;
    /**
     * Static, so it is shared by every instance of this fragment and read by get_checked_stud; it
     * is emptied before each request and refilled only from a non-empty response.
     */
    public static ArrayList<ParentStudModel> studModelArrayList=new ArrayList<>();
    private Spinner division;
    StudentAdapter adapter;
    UtilInterface utilObj;
    CheckBox checkBox1;
    View v_one,v_two;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires arguments carrying a "SECTIONS" list; getArguments() is used without a null
        // check. Spinner positions index straight into this list, so it must be in the same order
        // as the spinner items.
        arrayList=(ArrayList<ClassSectionModel>)getArguments().getSerializable("SECTIONS");
        utilObj= (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        res=getResources();
        View view=inflater.inflate(R.layout.stud_part_layout,container,false);

        layout_header=(LinearLayout)view.findViewById(R.id.layout_header);
        // The header and both dividers start hidden and only become visible once getAdapter has a
        // non-empty student list.
        layout_header.setVisibility(View.GONE);

        layout_header.setVisibility(View.GONE);
        v_one=view.findViewById(R.id.view_one);
        v_two=view.findViewById(R.id.view_two);
        v_one.setVisibility(View.GONE);
        v_two.setVisibility(View.GONE);
        list_viewed=view.findViewById(R.id.list_viewed);
        division=(Spinner)view.findViewById(R.id.division);

        LinearLayout back=(LinearLayout)view.findViewById(R.id.backkk);
        back.setBackgroundColor(Color.parseColor("#ffffff"));
        division.setOnItemSelectedListener(division_clicked);
        Typeface type = Typeface.createFromAsset(getActivity().getAssets(),"untitled-font-6.ttf");
        TextView icon1=(TextView)view.findViewById(R.id.txticats1);
        icon1.setTypeface(type);
        spinner_adapter(arrayList);
        checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);
        checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // no student list loaded yet
                if(adapter==null){
                    return;
                }

                if(isChecked){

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
        // Unchecking here fires the checkbox listener only if the box was checked, which then
        // deselects every row of the current adapter.
        checkBox1.setChecked(false);
        super.onResume();
    }
    //spinner Adapter
    private void spinner_adapter(ArrayList<ClassSectionModel> arrayList) {
        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getActivity(), res, R.layout.item_texts, arrayList);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        division.setPrompt("Select Student");
        division.setAdapter(adapter);
    }

    //selected for class section
    AdapterView.OnItemSelectedListener division_clicked=new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is treated as a placeholder and never triggers a request, so the first
            // entry of arrayList is never loaded.
            if(position!=0){
                String classId=arrayList.get(position).getClassId();
                String sectionid=arrayList.get(position).getSectionid();
                load_group_list_url(classId,sectionid);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public void load_group_list_url(String classId, String sectionid)
    {
        // The post body is slash-separated with a fixed "S" between class and section; for
        // example, with AcaStart "A", classId "5", sectionid "2", StudentID "9" and SchoolId "1",
        // it is "A/5/S/2/9/1".
        String accademicYr= Singlton.getInstance().AcaStart+"/"+classId+"/S"+"/"+sectionid+"/"+ Singlton.getInstance().StudentID+"/"+Singlton.getInstance().SchoolId;
        String grouplist = Singlton.getInstance().BaseUrl+"restserviceimpl.svc/jpostParentStudentListForMesMessage";
        StudentFragment.AsyncTaskHelpergrpList taskHelpergrpList = new StudentFragment.AsyncTaskHelpergrpList(grouplist,getActivity(),accademicYr);
        taskHelpergrpList.execute();
    }
    public class AsyncTaskHelpergrpList extends AsyncTask<Void, Void, Void> {
        String url = "";
        String result ="";String postdata;
        Connection con;
        ProgressDialog dialog;

        public AsyncTaskHelpergrpList(String url, Context cxt,String postdata)
        {
            this.url=url;
            this.postdata=postdata;
            // If the factory returns null, con stays null, doInBackground leaves result as "", and
            // onPostExecute shows the empty state.
            con=(ConnectionImpl) InstanceFactory.getInstance().getServiceObject("request");
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog=new ProgressDialog(getActivity());
            dialog.setCancelable(false);
            dialog.setMessage("One Moment Please...");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
            // Clearing and notifying before the request removes the previous section's rows while
            // the new list loads.
            studModelArrayList.clear();
            if(adapter!=null)
                adapter.notifyDataSetChanged();
        }
        @Override
        protected Void doInBackground(Void... arg0)
        {
            if(con!=null)
                result = con.commonPost(url, postdata,1);
            Log.d("result...urldata",""+result);
            return null;
        }
        @Override
        protected void onPostExecute(Void res)
        {
            // On an empty response, the list stays as cleared in onPreExecute, so getAdapter hides
            // the header.
            if (result.length()!=0 && !result.equals(null)) {
                studModelArrayList.clear();
                // A parse error part-way through keeps the students added so far, and they are
                // still shown, because getAdapter runs after the catch.
                try {
                    JSONArray jsonarray = new JSONArray(result);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonobject = (JSONObject)jsonarray.get(i);
                        ParentStudModel staffModel = new ParentStudModel();
                        // Every key is required; a missing key makes getString throw, which ends
                        // the loop at that element.
                        staffModel.setUserName((jsonobject.getString("UserName")));
                        staffModel.setName((jsonobject.getString("Name")));
                        staffModel.setSLNo((jsonobject.getString("SLNo")));
                        staffModel.setStudentID((jsonobject.getString("StudentID")));
                        staffModel.setUID((jsonobject.getString("UID")));
                        staffModel.setUserID((jsonobject.getString("UserID")));
                        studModelArrayList.add(staffModel);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();  }
            }
            // The dialog is dismissed and the list rebuilt whether or not parsing succeeded.
            dialog.dismiss();
            getAdapter();
            super.onPostExecute(res);
        }
    }


    private void getAdapter()
    {
        //rows that has dats or not
        if(studModelArrayList.size()!=0) {
            // Only a non-empty list shows the header and dividers and installs a fresh adapter. An
            // empty list hides the header and dividers.
            layout_header.setVisibility(View.VISIBLE);
            // A new adapter is created on every non-empty load. Resetting the checkbox afterwards
            // fires its listener if it was checked, which deselects all rows on the new adapter.
            adapter=new StudentAdapter(getActivity(), studModelArrayList);
            list_viewed.setAdapter(adapter);
            checkBox1.setChecked(false);
            v_one.setVisibility(View.VISIBLE);
            v_two.setVisibility(View.VISIBLE);
        } else {
            layout_header.setVisibility(View.GONE);
            v_one.setVisibility(View.GONE);
            v_two.setVisibility(View.GONE);
        }

    }

    /**
     * Appends to the shared target list without clearing it first. Row i is included only when the
     * adapter's check state for key i is true.
     */
    public void get_checked_stud()
    {
        for (int i=0;i<studModelArrayList.size();i++){
            try {
                // Any exception for a row is printed and the loop continues with the next row.
                if(StudentAdapter.mCheckStatesds.get(i)) {
                    String staffId = studModelArrayList.get(i).getUID();
                    String name = studModelArrayList.get(i).getStudentID();
                    String gname = studModelArrayList.get(i).getName();
                    // SentMailModel receives UID, StudentID and Name, in that order.
                    UserType_staff.sentMailModelArrayList.add(new SentMailModel(staffId, name, gname));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
