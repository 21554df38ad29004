/*
 * Fragment for the Today tab of LoginTab. It lists entries from the static
 * ManagementMainPage.loginDetailModelArrayList through LoginDetailAdapter, or shows a status image
 * when that list is empty.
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
import com.alledor.entab.management_Module.managementAdapters.LoginDetailAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class LoginDetailsFragment extends Fragment {
    ListView libNewArr;
    UtilInterface utilObj;
    ImageView tvStatusMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /// Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.login_tweek, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
         initialise(view);
        return view;
    }

    private void initialise(View view) {
        // The typeface is handed to the adapter for its rows.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        libNewArr = view.findViewById(R.id.listNewArriawal);
        tvStatusMsg = view.findViewById(R.id.tvStatusMsg);
        // The list is read when the view is created, so ManagementMainPage must have filled it by
        // then. A non-empty list gets the adapter and keeps the layout's visibility; an empty one
        // shows the status image and hides the list.
        if(ManagementMainPage.loginDetailModelArrayList.size()!=0)
        {
            LoginDetailAdapter sessionClickAdapter = new LoginDetailAdapter(getActivity(), ManagementMainPage.loginDetailModelArrayList, typeface);
            libNewArr.setAdapter(sessionClickAdapter);
        }else
        {
            tvStatusMsg.setVisibility(View.VISIBLE);
            libNewArr.setVisibility(View.GONE);
        }

    }

}
