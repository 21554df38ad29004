/*
 * Shows a checkable list of management users for writing mail. mailModelArrayList is static and is
 * filled only while empty, from ComposeMail.mngUserModelArrayList, with each entry unchecked, so
 * it outlives a single fragment instance. get_checked_mng copies the rows that
 * ManagementAdapter.mCheckStatess marks as checked into UserTypeActivity.sentMailModelArrayList
 * with user type "0".
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.new_dashboard.SentMailModel;
import com.alledor.entab.principal_Module.principalAdapters.ManagementAdapter;
import com.alledor.entab.principal_Module.principalModels.PrincipalUserModel;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.ArrayList;

public class ManagementFragment extends Fragment {

    private ListView list_viewed;
    /**
     * Shared by all instances; a second onCreateView reuses the existing entries instead of adding
     * them again.
     */
    public static ArrayList<PrincipalUserModel> mailModelArrayList = new ArrayList<>();
    ManagementAdapter adapter;
    View view_one, view_two;
    UtilInterface utilObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mailModelArrayList.size() == 0) {
            getdesiredarray(ComposeMail.mngUserModelArrayList);
        }
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View rootView = inflater.inflate(R.layout.fragment_layout, container, false);
        RelativeLayout idLast = (RelativeLayout) rootView.findViewById(R.id.idTop);
        // Hides idTop and both view_one and view_two of the shared layout, so only the list shows.
        idLast.setVisibility(View.GONE);
        view_one = rootView.findViewById(R.id.view_one);
        view_two = rootView.findViewById(R.id.view_two);
        view_one.setVisibility(View.GONE);
        view_two.setVisibility(View.GONE);
        list_viewed = (ListView) rootView.findViewById(R.id.list_viewed);
        list_viewed.setBackgroundColor(Color.parseColor("#FFFFFF"));
        getAdapter();
        return rootView;
    }

    private void getdesiredarray(ArrayList<PrincipalUserModel> tempArrayList) {
        for (int i = 0; i < tempArrayList.size(); i++) {
            // Copies UID, UserID and username, and sets the checked flag to false.
            mailModelArrayList.add(new PrincipalUserModel(tempArrayList.get(i).getUID(), tempArrayList.get(i).getUserID(), false, tempArrayList.get(i).getUsername()));
        }

    }

    private void getAdapter() {
        adapter = new ManagementAdapter(getActivity(), mailModelArrayList);
        list_viewed.setAdapter(adapter);
    }

    public void get_checked_mng() {
        for (int i = 0; i < mailModelArrayList.size(); i++) {
            try {
                // Check states are read by index i, which lines up only because the adapter was
                // built from this same list. Any exception for a row is printed, and that row is
                // skipped while the loop goes on.
                if (ManagementAdapter.mCheckStatess.get(i)) {
                    String uid = mailModelArrayList.get(i).getUID();
                    String userType = "0";
                    String username = mailModelArrayList.get(i).getUsername();
                    // Each call appends, so calling this twice adds the same users twice.
                    UserTypeActivity.sentMailModelArrayList.add(new SentMailModel(uid, userType, username));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
