/*
 * Shows time-table entries from the static lists in TimeSyllabusTab and lets the user narrow them
 * with two drop-down popups, first a class and then a section. Clicking the class button opens
 * popupShow over teacherModelArrayList; picking a row resets the section button and calls
 * filter_section, which rebuilds the shared field list with the sections of that class. Clicking
 * the section button opens popupShowsec over that list; picking a row calls filter, which keeps
 * only the entries matching both class and section and puts them in a new adapter. A class has to
 * be picked before the section popup can open, and onClick enforces this through the class
 * button's text.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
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

public class TimeTableClass extends Fragment implements View.OnClickListener {
    private FrameLayout frame_container;
    private Button btnsec;
    private Button btnLibLanguage;
    Typeface typefacedd;
    TImeTableAdapter adapter;
    SharedPreferences loginRetrieve;
    private ListView mListIndex;
    RelativeLayout idTop,main;
    private PopupWindow pw,pwsec;
    /**
     * Sections of the class picked most recently, rebuilt by filter_section on every class pick;
     * it stays null until the first pick.
     */
    ArrayList<SectionModel> list;
    UtilInterface utilObj;
    LinearLayout layoutChangeWidth;
    private ImageView tvMsg;
    /**
     * Inflates the shared layout, hides idTop, and shows every time-table entry until a class and
     * section are chosen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(false);
        utilObj=(UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View view = inflater.inflate(R.layout.activity_inbox1, container, false);
        typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        loginRetrieve = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        idTop=(RelativeLayout)view.findViewById(R.id.idTop);
        frame_container=(FrameLayout)view.findViewById(R.id.frame_container);

        layoutChangeWidth=(LinearLayout)view.findViewById(R.id.layoutChangeWidth);
        layoutChangeWidth.setVisibility(View.VISIBLE);
        btnLibLanguage=(Button)view.findViewById(R.id.btnLibLanguage);
        btnLibLanguage.setOnClickListener(this);
        btnLibLanguage.setTypeface(typeface1);
        btnsec=(Button)view.findViewById(R.id.btnsec);
        btnsec.setOnClickListener(this);
        btnsec.setTypeface(typeface1);
        mListIndex = (ListView) view.findViewById(R.id.mListIndex);
        tvMsg = (ImageView)view.findViewById(R.id.tvStatusMsg);
        idTop.setVisibility(View.GONE);
        main=(RelativeLayout)view.findViewById(R.id.main);
       // With no entries at all, the status image takes the list's place and the popups have
       // nothing to filter.
       if (TimeSyllabusTab.studentDetailModelArrayList.size() > 0) {
           tvMsg.setVisibility(View.GONE);
            adapter = new TImeTableAdapter(getActivity(), typefacedd, TimeSyllabusTab.studentDetailModelArrayList);
            mListIndex.setAdapter(adapter);
        } else {
            mListIndex.setVisibility(View.GONE);
            tvMsg.setVisibility(View.VISIBLE);
        }
        inistilaize(view);
        return view;
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The clicked view's ID routes the click, since this fragment is the click listener for
        // both buttons.
        if (id == R.id.btnLibLanguage) {
            popupShow(TimeSyllabusTab.teacherModelArrayList, (Button) view);
        } else if (id == R.id.btnsec) {
            // popupShow overwrites the class button's text on a pick, so while it still reads
            // "Select Class" no class is known and no section list exists yet.
            if(btnLibLanguage.getText().toString().equalsIgnoreCase("Select Class")){
                Toast.makeText(getActivity(), "Please Select class first", Toast.LENGTH_SHORT).show();
            }else if (list.size()!=0){
                popupShowsec(list, (Button) view);
            }
        }
    }
    private void popupShowsec(final ArrayList<SectionModel> item, final Button category) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.attendance_popup, null);
        // The popup takes the anchor button's width, so the drop-down lines up under it.
        pwsec= new PopupWindow(popupView, category.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
        pwsec.setOutsideTouchable(true);
        pwsec.setFocusable(true);
        // A 1x1 bitmap drawable gives the popup a non-null background, which PopupWindow uses to
        // dismiss itself on outside touches.
        pwsec.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        pwsec.showAsDropDown(category);
        ListView lv = (ListView) popupView.findViewById(R.id.list_PopUp);
        lv.setAdapter(new SectionAdapter(getActivity(), item));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pwsec.dismiss();
                // The section button shows the chosen name, and the section's class ID and section
                // ID drive the entry filter.
                category.setText(item.get(position).getName());
                String classId=item.get(position).getClassID();
                String secId=item.get(position).getSecID();
                filter(classId,secId);
            }
        });
    }
    private void popupShow(final ArrayList<TeacherModel> item, final Button category) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.attendance_popup, null);
        pw= new PopupWindow(popupView, category.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        pw.showAsDropDown(category);
        ListView lv = (ListView) popupView.findViewById(R.id.list_PopUp);
        lv.setAdapter(new MonthAdapter(getActivity(), item));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pw.dismiss();
                // A section chosen earlier belongs to the old class, so the section button goes
                // back to its prompt.
                btnsec.setText("Select Section");
                   category.setText(item.get(position).getName());
                   // This value is compared with each section's class ID in filter_section, so it
                   // has to use the same ID format.
                   String classSec=item.get(position).getClassSec();
                   filter_section(classSec);


            }
        });
    }

    /**
     * Rebuilds list from secModelArrayList, keeping each section whose class ID equals the given
     * value, ignoring case. For example, with sections for class IDs "5", "5" and "6" and the
     * value "5", list ends up with two copied SectionModel objects.
     */
    private void filter_section(String classId) {
        list = new ArrayList<>();
        for (int i=0;i<TimeSyllabusTab.secModelArrayList.size();i++){
            if(TimeSyllabusTab.secModelArrayList.get(i).getClassID().equalsIgnoreCase(classId)){
                list.add(new SectionModel(TimeSyllabusTab.secModelArrayList.get(i).getSecID(),TimeSyllabusTab.secModelArrayList.get(i).getClassID(),TimeSyllabusTab.secModelArrayList.get(i).getName()));
            }
        }

    }

    /**
     * Keeps the entries whose class ID and section ID both match, ignoring case, and copies each
     * into a new TimeTbaleSyllabusModel.
     */
    private void filter(String classId,String secId) {
        ArrayList<TimeTbaleSyllabusModel> dropStatusModelArrayList =new ArrayList<>();
        for (int i=0;i<TimeSyllabusTab.studentDetailModelArrayList.size();i++){
            if(TimeSyllabusTab.studentDetailModelArrayList.get(i).getClassID().equalsIgnoreCase(classId) && TimeSyllabusTab.studentDetailModelArrayList.get(i).getSecID().equalsIgnoreCase(secId)){

                // A match brings back the list frame and hides the status image that an earlier
                // empty result showed.
                tvMsg.setVisibility(View.GONE);
                frame_container.setVisibility(View.VISIBLE);
                dropStatusModelArrayList.add(new TimeTbaleSyllabusModel(TimeSyllabusTab.studentDetailModelArrayList.get(i).getClassName(),TimeSyllabusTab.studentDetailModelArrayList.get(i).getDate()
                        ,TimeSyllabusTab.studentDetailModelArrayList.get(i).getTimeTableID(),TimeSyllabusTab.studentDetailModelArrayList.get(i).getTimeTablePath()
                        ,TimeSyllabusTab.studentDetailModelArrayList.get(i).getTimeTablePath2(),TimeSyllabusTab.studentDetailModelArrayList.get(i).getTimeTablePath3(),TimeSyllabusTab.studentDetailModelArrayList.get(i).getTimeTableTitle(),TimeSyllabusTab.studentDetailModelArrayList.get(i).getUserType()));
                // The adapter is rebuilt on each match over the growing list, so once the loop
                // ends it holds every matched entry.
                adapter = new TImeTableAdapter(getActivity(), typefacedd, dropStatusModelArrayList);
                mListIndex.setAdapter(adapter);


            }
        }
        // With no match the previous adapter stays set, but its frame is hidden and the status
        // image is shown instead.
        if(dropStatusModelArrayList.size()==0){
            tvMsg.setVisibility(View.VISIBLE);
            frame_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void inistilaize(View view) {

    }
}
