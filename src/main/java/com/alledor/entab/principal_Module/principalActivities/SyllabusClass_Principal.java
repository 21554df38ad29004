/*
 * Shows a list of syllabus entries taken from the static lists on TimeTableSyllabusPrincipal,
 * narrowed by a class dropdown and then a section dropdown. Picking a class in the first popup
 * rebuilds the field list with that class's sections from secModelArrayList. Picking a section in
 * the second popup filters staffDetailModelArrayList on both IDs and shows the matches with
 * TimeSyllabusAdapter. The section button only opens once the class button no longer shows its
 * "Select Class" placeholder, so a class must be chosen first. Refresh puts the placeholders back
 * and shows the whole list again.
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
import com.alledor.entab.management_Module.managementAdapters.TimeSyllabusAdapter;
import com.alledor.entab.management_Module.managementModel.SectionModel;
import com.alledor.entab.management_Module.managementModel.TeacherModel;
import com.alledor.entab.management_Module.managementModel.TimeTbaleSyllabusModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class SyllabusClass_Principal extends Fragment implements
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
    /**
     * Sections of the chosen class, rebuilt by filter_section on each class pick; onClick only
     * reads it after a class has been picked.
     */
    ArrayList<SectionModel> list;
    ImageButton btnrefresh;
    private Button btnsec;
    private PopupWindow pwsec;

    /**
     * Inflates the shared time_syllabus_layout; view binding and the first fill of the list happen
     * in inistilaize.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        // Looked up from InstanceFactory under the key "util" and cast to UtilInterface.
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");


        View rootView = inflater.inflate(R.layout.time_syllabus_layout,
                container, false);

        inistilaize(rootView);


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
                // Button text is the only record of whether a class was chosen; refresh writes
                // this exact placeholder back, so both strings must stay equal (compared ignoring
                // case).
                if (btnLibLanguage.getText().toString().equalsIgnoreCase("Select Class")) {
                    Toast.makeText(getActivity(), "Please Select class first", Toast.LENGTH_SHORT).show();

                } else {
                    // A class with no sections gives an empty list, and then no popup opens and no
                    // message is shown.
                    if (list.size() != 0) {
                        popupShowsec(list, (Button) v);
                    }
                }
                break;
        }
    }
    /**
     * Opens the section dropdown under the button at the button's width. A row tap dismisses it,
     * writes the section name onto the button and filters the list by class and section.
     */
    private void popupShowsec(final ArrayList<SectionModel> item, final Button category) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.attendance_popup,null);

        pwsec = new PopupWindow(customView,category.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pwsec.setOutsideTouchable(true);
        // Outside touches may dismiss it; the 1x1 ARGB_8888 bitmap below starts fully transparent,
        // so the background draws nothing visible.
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
                // arg2 is the tapped row position and indexes item directly, so SectionAdapter
                // must show rows in list order.
                category.setText(item.get(arg2).getName());
                String classID=item.get(arg2).getClassID();
                String secID=item.get(arg2).getSecID();
                // For example, a row with class ID "5" and section ID "B" keeps only entries whose
                // IDs equal "5" and "B", ignoring case.
                filter(classID,secID);
            }
        });




    }
    /**
     * Opens the class dropdown. A tap resets the section button to its placeholder, because the
     * old section belongs to the old class, then rebuilds the section list.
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
                // The TeacherModel's getClassSec value is what gets matched against each section's
                // getClassID.
                String classID=item.get(arg2).getClassSec();
                filter_section(classID);
            }
        });




    }

    /**
     * Replaces list with new SectionModel copies of each secModelArrayList entry whose class ID
     * equals classID, ignoring case, in source order. With sections (A,5), (B,5), (A,6) and
     * classID "5", list holds two entries.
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
     * The local list shadows the field of the same name; only the local one is filled here.
     */
    private void filter(String classID,String secID) {
        ArrayList<TimeTbaleSyllabusModel>list=new ArrayList<>();
        for(int i=0;i<TimeTableSyllabusPrincipal.staffDetailModelArrayList.size();i++){
            if(TimeTableSyllabusPrincipal.staffDetailModelArrayList.get(i).getClassID().equalsIgnoreCase(classID)&&
                    TimeTableSyllabusPrincipal.staffDetailModelArrayList.get(i).getSecID().equalsIgnoreCase(secID)){
                // Each match switches to the list view and attaches a new adapter over the matches
                // found so far, so after the loop the adapter covers all of them.
                tvMsg.setVisibility(View.GONE);
                mListIndex.setVisibility(View.VISIBLE);
                list.add(new TimeTbaleSyllabusModel(TimeTableSyllabusPrincipal.staffDetailModelArrayList.get(i).getClassName(),TimeTableSyllabusPrincipal.staffDetailModelArrayList.get(i).getDate(),
                        TimeTableSyllabusPrincipal.staffDetailModelArrayList.get(i).getTimeTableID(),TimeTableSyllabusPrincipal.staffDetailModelArrayList.get(i).getTimeTablePath(),
                        TimeTableSyllabusPrincipal.staffDetailModelArrayList.get(i).getTimeTablePath2(), TimeTableSyllabusPrincipal.staffDetailModelArrayList.get(i).getTimeTablePath3(), TimeTableSyllabusPrincipal.staffDetailModelArrayList.get(i).getTimeTableTitle(),
                        TimeTableSyllabusPrincipal.staffDetailModelArrayList.get(i).getUserType()));
                mListIndex.setAdapter(new TimeSyllabusAdapter(getActivity(), typefacedd,list));
            }

        }
        // With no match, the empty-state image replaces the list; any adapter from an earlier
        // filter stays attached but hidden.
        if(list.size()==0){
            tvMsg.setVisibility(View.VISIBLE);
            mListIndex.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the two asset fonts, binds the views and listeners, shows the unfiltered list and
     * wires refresh.
     */
    private void inistilaize(View rootView) {
        // typefacedd is passed to the row adapters; face styles the two dropdown buttons.
        typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        Typeface face= Typeface.createFromAsset(getActivity().getAssets(),"pt_semibold.ttf");

        loginRetrieve=getActivity().getSharedPreferences("login",Context.MODE_PRIVATE);
        layoutChangeWidth = (LinearLayout) rootView.findViewById(R.id.layoutChangeWidth);
        layoutChangeWidth.setVisibility(View.VISIBLE);


        btnLibLanguage = (Button) rootView.findViewById(R.id.btnLibLanguage);
        btnLibLanguage.setOnClickListener(this);

        btnsec = (Button) rootView.findViewById(R.id.btnsec);
        btnsec.setOnClickListener(this);

        btnLibLanguage.setTypeface(face);
        btnsec.setTypeface(face);
        mListIndex = (ListView) rootView.findViewById(R.id.mListIndex);
        tvMsg = (ImageView) rootView.findViewById(R.id.tvStatusMsg);

        main = (RelativeLayout)rootView.findViewById(R.id.main);




        // First display: the full unfiltered list, or the empty-state image when there is nothing
        // to show.
        if (TimeTableSyllabusPrincipal.staffDetailModelArrayList.size() != 0) {

            tvMsg.setVisibility(View.GONE);
            mListIndex.setVisibility(View.VISIBLE);
            mListIndex.setAdapter(new TimeSyllabusAdapter(getActivity(), typefacedd, TimeTableSyllabusPrincipal.staffDetailModelArrayList));

        } else {
            mListIndex.setVisibility(View.GONE);
            tvMsg.setVisibility(View.VISIBLE);
        }

        btnrefresh = (ImageButton)rootView.findViewById(R.id.btnrefresh);
        btnrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restoring "Select Class" re-arms the guard in onClick, so the section popup
                // stays closed until a class is picked again even though list still holds the old
                // sections.
                btnLibLanguage.setText("Select Class");
                btnsec.setText("Select Section");

                if (TimeTableSyllabusPrincipal.staffDetailModelArrayList.size() != 0) {

                    tvMsg.setVisibility(View.GONE);
                    mListIndex.setVisibility(View.VISIBLE);
                    mListIndex.setAdapter(new TimeSyllabusAdapter(getActivity(), typefacedd, TimeTableSyllabusPrincipal.staffDetailModelArrayList));

                } else {
                    mListIndex.setVisibility(View.GONE);
                    tvMsg.setVisibility(View.VISIBLE);
                }

            }
        });

    }

}
