/*
 * Shows a library issue and return history that the caller passes in through the fragment
 * arguments, with a status image in place of the list when it has no rows.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.StaffLibIssueAdapter;
import com.alledor.entab.principal_Module.principalModels.LibHistoryModel;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StaffLibraryIssueReturn extends Fragment {
    ListView lst_vw;
    ImageView tvMsg;
    ArrayList<LibHistoryModel> arrayList;
    ArrayList<Sttc_Modal> list;
    StaffLibIssueAdapter adapter;
    Typeface typefacedd;
    UtilInterface utilObj;
    String type;

    Universal universal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The arguments must hold a serializable list under LIBHISTORY; init calls size() on it,
        // so a missing entry fails there.
        arrayList = (ArrayList<LibHistoryModel>) bundle.getSerializable("LIBHISTORY");

        View view = inflater.inflate(R.layout.stdnt_fee, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        universal = new Universal();
        init(view);


        return view;
    }


    private void init(View view) {
        tvMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        lst_vw = (ListView) view.findViewById(R.id.lst_vw_fr_emplyee);

        // An empty list shows only the status image and sets no adapter.
        if (arrayList.size() == 0) {
            tvMsg.setVisibility(View.VISIBLE);
            lst_vw.setVisibility(View.GONE);
        } else {
            lst_vw.setVisibility(View.VISIBLE);
            // The adapter gets the font loaded in onCreateView, so typefacedd must be set before
            // init runs.
            adapter = new StaffLibIssueAdapter(getActivity(), typefacedd, arrayList, lst_vw);
            lst_vw.setAdapter(adapter);
        }
    }

}
