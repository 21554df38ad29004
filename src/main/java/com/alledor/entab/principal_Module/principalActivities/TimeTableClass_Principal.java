/*
 * Shows a list of time-table entries taken from
 * TimeTableSyllabusPrincipal.studentDetailModelArrayList through TImeTableAdapter, narrowed by a
 * class dropdown and then a section dropdown. Picking a class in the first popup rebuilds the
 * field list with that class's sections from secModelArrayList. Picking a section filters the
 * entries on both class and section IDs and swaps in a new adapter, which is kept in the adapter
 * field. The section button only opens once the class button no longer shows "Select Class".
 * Refresh restores both placeholders and the full list.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.MonthAdapter;
import com.alledor.entab.management_Module.managementAdapters.SectionAdapter;
import com.alledor.entab.management_Module.managementAdapters.TImeTableAdapter;
import com.alledor.entab.management_Module.managementModel.SectionModel;
import com.alledor.entab.management_Module.managementModel.TeacherModel;
import com.alledor.entab.management_Module.managementModel.TimeTbaleSyllabusModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

/**
 * This Fragment class lists time tables, filterable by class and section
 */

public class TimeTableClass_Principal extends Fragment implements
        View.OnClickListener {


    LinearLayout layoutChangeWidth;
    private ImageView tvMsg;
    private ListView mListIndex;
    private Button btnLibLanguage;
    private PopupWindow pw;
    RelativeLayout main;
    SharedPreferences loginRetrieve;
    Typeface typefacedd;
    UtilInterface utilObj;
    ImageButton btnrefresh;
    /**
     * Sections of the chosen class, rebuilt by filter_section whenever a class is picked; onClick
     * reads it only after the class button text changed.
     */
    ArrayList<SectionModel> list;
    private Button btnsec;
    private PopupWindow pwsec;
    /**
     * Adapter now attached to mListIndex; it is replaced on first display, on refresh and on each
     * filter match.
     */
    TImeTableAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        // Looked up from InstanceFactory under the key "util" and cast to UtilInterface.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");


        View rootView = inflater.inflate(R.layout.time_syllabus_layout,
                container, false);
        // typefacedd goes to the row adapters, face to the two dropdown buttons.
        typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        Typeface face= Typeface.createFromAsset(getActivity().getAssets(),"pt_semibold.ttf");
        loginRetrieve=getActivity().getSharedPreferences("login",Context.MODE_PRIVATE);
        layoutChangeWidth = (LinearLayout) rootView.findViewById(R.id.layoutChangeWidth);
        layoutChangeWidth.setVisibility(View.VISIBLE);


        btnLibLanguage = (Button) rootView.findViewById(R.id.btnLibLanguage);
        btnLibLanguage.setOnClickListener(this);
        btnLibLanguage.setTypeface(face);
        btnsec = (Button) rootView.findViewById(R.id.btnsec);
        btnsec.setOnClickListener(this);
        btnsec.setTypeface(face);
        mListIndex = (ListView) rootView.findViewById(R.id.mListIndex);
        tvMsg = (ImageView) rootView.findViewById(R.id.tvStatusMsg);

        main = (RelativeLayout)rootView.findViewById(R.id.main);

        // First display: all entries when any exist, otherwise only the empty-state image.
        if (TimeTableSyllabusPrincipal.studentDetailModelArrayList.size() > 0) {
            tvMsg.setVisibility(View.GONE);
            mListIndex.setVisibility(View.VISIBLE);
            adapter = new TImeTableAdapter(getActivity(), typefacedd, TimeTableSyllabusPrincipal.studentDetailModelArrayList);
            mListIndex.setAdapter(adapter);
        } else {
            mListIndex.setVisibility(View.GONE);
            tvMsg.setVisibility(View.VISIBLE);
        }
        btnrefresh = (ImageButton)rootView.findViewById(R.id.btnrefresh);
        btnrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing "Select Class" back re-arms the guard in onClick, so the section popup
                // stays closed until a class is chosen again.
                btnLibLanguage.setText("Select Class");
                btnsec.setText("Select Section");

                if (TimeTableSyllabusPrincipal.studentDetailModelArrayList.size() > 0) {
                    tvMsg.setVisibility(View.GONE);
                    mListIndex.setVisibility(View.VISIBLE);
                    adapter = new TImeTableAdapter(getActivity(), typefacedd, TimeTableSyllabusPrincipal.studentDetailModelArrayList);
                    mListIndex.setAdapter(adapter);
                } else {
                    mListIndex.setVisibility(View.GONE);
                    tvMsg.setVisibility(View.VISIBLE);
                }

            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnLibLanguage:

                // The class choices come from the shared static teacherModelArrayList.
                popupShow(TimeTableSyllabusPrincipal.teacherModelArrayList, (Button) v);
                break;

            case R.id.btnsec:
                // The button text is the only sign that a class was chosen; it must match the
                // placeholder refresh writes, compared ignoring case.
                if (btnLibLanguage.getText().toString().equalsIgnoreCase("Select Class")) {
                    Toast.makeText(getActivity(), "Please Select class first", Toast.LENGTH_SHORT).show();

                } else {
                    // A class without sections leaves list empty, and the tap then does nothing
                    // and shows no message.
                    if (list.size() != 0) {
                        popupShowsec(list, (Button) v);
                    }
                }
                break;
        }
    }
    /**
     * Shows the section dropdown below the tapped button at its width. Choosing a row dismisses
     * the popup, names the button after the section and filters the entries.
     */
    private void popupShowsec(final ArrayList<SectionModel> item, final Button category) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.attendance_popup,null);

        pwsec = new PopupWindow(customView,category.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pwsec.setOutsideTouchable(true);
        // Outside touches can dismiss it; the background below is a 1x1 ARGB_8888 bitmap, which
        // starts fully transparent.
        pwsec.setFocusable(true);

        // Set a drawable to popup window
        pwsec.setBackgroundDrawable(
                new BitmapDrawable(getActivity().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        pwsec.showAsDropDown(category);

        ListView lv = (ListView) customView.findViewById(R.id.list_PopUp);

        lv.setAdapter(new SectionAdapter(getActivity(),item));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                pwsec.dismiss();
                // arg2 is the row position and indexes item directly, so rows must appear in list
                // order.
                category.setText(item.get(arg2).getName());
                String classID=item.get(arg2).getClassID();
                String secID=item.get(arg2).getSecID();
                // For example, a row with class ID "7" and section ID "A" keeps only entries whose
                // class and section IDs equal those, ignoring case.
                filter(classID,secID);
            }
        });




    }
    /**
     * Shows the class dropdown. A pick resets the section button, since a section from the
     * previous class no longer applies, and rebuilds the section list for the new class.
     */
    private void popupShow(final ArrayList<TeacherModel> item, final Button category) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.attendance_popup,null);

        pw = new PopupWindow(customView,category.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pw.setOutsideTouchable(true);
        pw.setFocusable(true);

        // Set a drawable to popup window
        pw.setBackgroundDrawable(
                new BitmapDrawable(getActivity().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));

        pw.showAsDropDown(category);

        ListView lv = (ListView) customView.findViewById(R.id.list_PopUp);

        lv.setAdapter(new MonthAdapter(getActivity(), item));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                pw.dismiss();
                btnsec.setText("Select Section");
                category.setText(item.get(arg2).getName());
                // getClassSec of the chosen TeacherModel is the value compared with each section's
                // getClassID.
                String classID=item.get(arg2).getClassSec();
                filter_section(classID);
            }
        });




    }

    /**
     * Builds a new list of SectionModel copies for every secModelArrayList entry whose class ID
     * equals classID ignoring case, keeping source order. Sections (A,7), (B,7), (A,8) with
     * classID "7" yield two entries.
     */
    private void filter_section(String classID) {
        list=new ArrayList<>();
        for(int i=0;i<TimeTableSyllabusPrincipal.secModelArrayList.size();i++){
            if(TimeTableSyllabusPrincipal.secModelArrayList.get(i).getClassID().equalsIgnoreCase(classID)){
                list.add(new SectionModel(TimeTableSyllabusPrincipal.secModelArrayList.get(i).getSecID(),
                TimeTableSyllabusPrincipal.secModelArrayList.get(i).getClassID(),
                        TimeTableSyllabusPrincipal.secModelArrayList.get(i).getName()));
            }
        }
    }

    /**
     * The local list hides the field of the same name; the section list is untouched here.
     */
    private void filter(String classID,String secID) {
        ArrayList<TimeTbaleSyllabusModel>list=new ArrayList<>();
        for(int i=0;i<TimeTableSyllabusPrincipal.studentDetailModelArrayList.size();i++){
            if(TimeTableSyllabusPrincipal.studentDetailModelArrayList.get(i).getClassID().equalsIgnoreCase(classID)&&
                    TimeTableSyllabusPrincipal.studentDetailModelArrayList.get(i).getSecID().equalsIgnoreCase(secID)){
                // Every match shows the list and replaces the adapter with one over the matches so
                // far, so the last replacement holds them all.
                tvMsg.setVisibility(View.GONE);
                mListIndex.setVisibility(View.VISIBLE);
                list.add(new TimeTbaleSyllabusModel(TimeTableSyllabusPrincipal.studentDetailModelArrayList.get(i).getClassName(),TimeTableSyllabusPrincipal.studentDetailModelArrayList.get(i).getDate(),
                        TimeTableSyllabusPrincipal.studentDetailModelArrayList.get(i).getTimeTableID(),TimeTableSyllabusPrincipal.studentDetailModelArrayList.get(i).getTimeTablePath(),
                        TimeTableSyllabusPrincipal.studentDetailModelArrayList.get(i).getTimeTablePath2(), TimeTableSyllabusPrincipal.studentDetailModelArrayList.get(i).getTimeTablePath3(), TimeTableSyllabusPrincipal.studentDetailModelArrayList.get(i).getTimeTableTitle(),
                        TimeTableSyllabusPrincipal.studentDetailModelArrayList.get(i).getUserType()));
                 adapter = new TImeTableAdapter(getActivity(), typefacedd,list);
                mListIndex.setAdapter(adapter);
            }

        }
        // When nothing matched, the empty-state image is shown and the list hidden; the adapter
        // from any earlier filter remains set but is not visible.
        if(list.size()==0){
            tvMsg.setVisibility(View.VISIBLE);
            mListIndex.setVisibility(View.GONE);
        }

    }



}
