/*
 * Shows a fee list handed in through the "Fee" argument in a ListView. It then fixes the
 * ListView's height to the measured height of all its rows plus dividers.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.StudentFeeAdapter_mnt;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StudentFee_mnt  extends Fragment {
    private ListView lst_vw;
    ArrayList<Sttc_Modal> list;
    StudentFeeAdapter_mnt adapter;
    ArrayList<Sttc_Modal> arrayList;
    ImageView tvMsg;
    UtilInterface utilObj;
    Universal universal;
    Typeface typeface1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        arrayList=(ArrayList<Sttc_Modal>) getArguments().getSerializable("Fee");
        View view = inflater.inflate(R.layout.fragment_student_fee_mnt, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        universal=new Universal();
        init(view);
        return view;
    }

    private void init(View view) {
        // "Fee" must hold a serializable list of Sttc_Modal. The adapter receives it together with
        // the typeface loaded from assets.
        arrayList=(ArrayList<Sttc_Modal>) getArguments().getSerializable("Fee");
        typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "Rupee_Foradian.ttf");
        lst_vw =(ListView)view. findViewById(R.id.lst_vw_fr_emplyee);
        tvMsg=(ImageView)view.findViewById(R.id.tvStatusMsg);
            adapter = new StudentFeeAdapter_mnt(getActivity(), arrayList,typeface1);
            lst_vw.setAdapter(adapter);
            setListViewHeightOnChildren(lst_vw);
        }

    /**
     * Sizes the list to the sum of its rows. The adapter comes from the given listView, so its
     * adapter must be set first.
     */
    public static void setListViewHeightOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built fresh with no recycled view, so every row is inflated once just to
            // measure it.
            View view = listAdapter.getView(i, null, listView);
            view.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
            // measure(0, 0) passes UNSPECIFIED in both dimensions, so each row reports its natural
            // height. The layout params set just before give it sizing rules to measure with.
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, 5 rows of 40px with a 2px divider give 200 + 2 × 4 = 208px.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
