/*
 * Displays a staff member's library issue and return history that the caller passes in as a
 * fragment argument. onCreateView reads the list stored under the key LIBHISTORY and inflates the
 * shared library-style layout. It loads the icon font and calls init, which shows either the
 * empty-status image or a StaffLibIssueAdapter_mnt bound to the list view. The fragment fetches
 * nothing itself.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.StaffLibIssueAdapter_mnt;
import com.alledor.entab.principal_Module.principalActivities.Universal;
import com.alledor.entab.principal_Module.principalModels.LibHistoryModel;
import com.alledor.entab.principal_Module.principalModels.Sttc_Modal;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class StaffLibraryIssueReturn_mnt extends Fragment {
    StaffLibIssueAdapter_mnt adapter;
    ArrayList<Sttc_Modal> list;
    ListView lst_vw;
    Universal universal;
    ImageView tvMsg;
    UtilInterface utilObj;
    Typeface typefacedd;
    ArrayList<LibHistoryModel> arrayList;
    String type;

    public StaffLibraryIssueReturn_mnt() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // A bundle with a list under LIBHISTORY must be supplied; a null bundle throws here, and a
        // null list throws at the size check in init.
        arrayList = (ArrayList<LibHistoryModel>) bundle.getSerializable("LIBHISTORY");
        View view = inflater.inflate(R.layout.studentlibrary_fragmnts, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        typefacedd = Typeface.createFromAsset(
                getActivity().getAssets(), "untitled-font-6.ttf");
        universal = new Universal();
        init(view);
        return view;
    }


    private void init(View view) {
        tvMsg=(ImageView)view.findViewById(R.id.tvStatusMsg);
        lst_vw = (ListView) view.findViewById(R.id.lst_vw_fr_emplyee);
        // With no history entries the ListView is hidden and the status image shown. Otherwise the
        // adapter receives the icon font, the list and the ListView it populates.
        if (arrayList.size() == 0) {
            tvMsg.setVisibility(View.VISIBLE);
            lst_vw.setVisibility(View.GONE);
        } else {
            lst_vw.setVisibility(View.VISIBLE);
            adapter = new StaffLibIssueAdapter_mnt(getActivity(), typefacedd, arrayList, lst_vw);
            lst_vw.setAdapter(adapter);
        }
    }

}
