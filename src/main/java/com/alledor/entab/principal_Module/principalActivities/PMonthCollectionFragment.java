/*
 * Displays the MonthlyCollectModel rows passed in the fragment arguments as a ListView.
 * onCreateView inflates the layout and reads the rows and a parallel Boolean list from the
 * arguments. initialise then sets the header fonts and hands both lists and a second font to
 * PMpnthlyCollectAdapter.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementModel.MonthlyCollectModel;
import com.alledor.entab.principal_Module.principalAdapters.PMpnthlyCollectAdapter;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class PMonthCollectionFragment extends Fragment {
    public ArrayList<MonthlyCollectModel> monthlyCollectModelArrayList;
    /**
     * Boolean list passed alongside the rows and handed to the adapter unchanged.
     */
    private ArrayList<Boolean> Dogra_Lines;
    ListView libNewArr;
    UtilInterface utilObj;
    ImageView tvStatusMsg;
    Typeface typeface1;

    /**
     * The framework rebuilds fragments through this no-argument constructor, so data arrives only
     * through arguments.
     */
    public PMonthCollectionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_p_month_collection, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        // Without arguments, both lists stay null and are passed to the adapter as null.
        if (getArguments() != null) {
            monthlyCollectModelArrayList = (ArrayList<MonthlyCollectModel>) getArguments().getSerializable("FeeDetailMonthArray");
            // When arguments are present, Dogra_Lines must be among them, because its size is
            // logged next.
            Dogra_Lines = (ArrayList<Boolean>) getArguments().getSerializable("Dogra_Lines");

            Log.d("TAG", "onCreateView: " + monthlyCollectModelArrayList);
            Log.d("TAG", "onCreateView2: " + Dogra_Lines.size());
        }
        initialise(view);
        return view;
    }

    private void initialise(View v) {
        // Both fonts load from the app assets; getActivity() is available here because
        // onCreateView runs while the fragment is attached.
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        libNewArr = (ListView) v.findViewById(R.id.listNewArriawal);
        TextView txtCount = (TextView) v.findViewById(R.id.serial_number);
        TextView txtCourseName = (TextView) v.findViewById(R.id.name_student);
        TextView txtSection = (TextView) v.findViewById(R.id.section_class);
        txtSection.setTypeface(face);
        txtCount.setTypeface(face);
        txtCourseName.setTypeface(face);
        // The adapter gets typeface1 for its rows, while face only styles the three column
        // headers.
        PMpnthlyCollectAdapter monthlyadapter = new PMpnthlyCollectAdapter(typeface1, getActivity(), monthlyCollectModelArrayList, Dogra_Lines);
        libNewArr.setAdapter(monthlyadapter);
    }
}
