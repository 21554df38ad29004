/*
 * Fragment for the Week tab of LoginTab. It shows the static
 * ManagementMainPage.loginDetailModelArrayList through LoginWeekAdapter, or a status image when
 * that list is empty.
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
import com.alledor.entab.management_Module.managementAdapters.LoginWeekAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class LoginWeekFragment extends Fragment {
    /**
     * Fields are protected, unlike the other login fragments, so subclasses in this package can
     * reach the list and the util service.
     */
    protected ListView libNewArr;
    protected UtilInterface utilObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /// Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.login_tweek, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialise(view);
        return view;
    }


    private void initialise(View view) {
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        libNewArr = view.findViewById(R.id.listNewArriawal);
        // The status image is kept only as a local, since it is touched only in the empty branch
        // below.
        ImageView tvStatusMsg = view.findViewById(R.id.tvStatusMsg);
        // A non-empty list gets the adapter and keeps the layout's visibility; an empty list shows
        // the image and removes the ListView from the layout.
        if(ManagementMainPage.loginDetailModelArrayList.size()!=0)
        {
         LoginWeekAdapter sessionClickAdapter = new LoginWeekAdapter(getActivity(), ManagementMainPage.loginDetailModelArrayList, typeface);
         libNewArr.setAdapter(sessionClickAdapter);
        }
        else
        {
            tvStatusMsg.setVisibility(View.VISIBLE);
            libNewArr.setVisibility(View.GONE);
        }

    }

}
