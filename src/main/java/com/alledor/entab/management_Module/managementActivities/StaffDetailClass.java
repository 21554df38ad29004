/*
 * Shows staff figures per entry from the list held statically in ManagementMainPage, with totals
 * of active and departed staff above the list. onCreateView inflates the layout, gets the util
 * service and calls initialise. initialise applies two asset fonts, sums the per-entry counts and
 * gives the same shared list to StaffDetailAdapter. The list must already be filled when the view
 * is created, since nothing here loads or refreshes it. An empty list shows only the status image.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.StaffDetailAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

/**
 * A simple {@link Fragment} subclass.
 */
public class StaffDetailClass extends Fragment {

    ListView libNewArr;
    ImageView tvStatusMsg;
    TextView actv_icn;
    TextView dprtd_icn;
    private UtilInterface utilObj;
    TextView totalactive;
    TextView totaldeparted;
    Typeface typeface6;
    /**
     * These running totals are fields that outlive the view, so initialise resets them before each
     * sum; otherwise a recreated view would add onto the earlier counts.
     */
    int ttl_Active = 0, ttldeparted = 0;
    public static String pp;
    public static boolean ismgtClicked = false;

    public StaffDetailClass() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.staff_detail_adapter, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        initialise(view);
        return view;
    }

    private void initialise(View view) {
        Typeface ptSemibold = Typeface.createFromAsset(
                getActivity().getAssets(), "pt_semibold.ttf");
        typeface6 = Typeface.createFromAsset(getActivity().getAssets(),
                "untitled-font-6.ttf");
        tvStatusMsg = (ImageView) view.findViewById(R.id.tvStatusMsg);
        libNewArr = (ListView) view.findViewById(R.id.listNewArriawal);
        actv_icn = (TextView) view.findViewById(R.id.actv_icn);
        dprtd_icn = (TextView) view.findViewById(R.id.dprtd_icn);
        totalactive = (TextView) view.findViewById(R.id.active_text);
        totaldeparted = (TextView) view.findViewById(R.id.departed_text);
        TextView active = (TextView) view.findViewById(R.id.active);
        TextView departed = (TextView) view.findViewById(R.id.departed);
        totaldeparted = (TextView) view.findViewById(R.id.departed_text);
        // The two icon views use the icon font, while the labels and totals use the semibold font.
        actv_icn.setTypeface(typeface6);
        dprtd_icn.setTypeface(typeface6);
        totalactive.setTypeface(ptSemibold);
        totaldeparted.setTypeface(ptSemibold);
        active.setTypeface(ptSemibold);
        departed.setTypeface(ptSemibold);
        if (ManagementMainPage.staffDetailModelArrayList.size() != 0) {
            ttldeparted = 0;ttl_Active = 0;
            for (int i = 0; i < ManagementMainPage.staffDetailModelArrayList.size(); i++) {
                // A count whose text contains null adds nothing. Any other text must parse as an
                // int or parseInt throws. Example: active values 5, null and 3 give a total of 8.
                if (!ManagementMainPage.staffDetailModelArrayList.get(i).getActive().contains("null")) {
                    ttl_Active = ttl_Active + Integer.parseInt(ManagementMainPage.staffDetailModelArrayList.get(i).getActive());
                }else ttl_Active=ttl_Active+0;
                if (!ManagementMainPage.staffDetailModelArrayList.get(i).getDepart().contains("null")) {
                    ttldeparted = ttldeparted + Integer.parseInt(ManagementMainPage.staffDetailModelArrayList.get(i).getDepart());
                }else ttldeparted=ttldeparted+0;
            }
            totalactive.setText(String.valueOf(ttl_Active));
            totaldeparted.setText(String.valueOf(ttldeparted));
            // The adapter receives the shared list itself, along with utilObj and the icon font,
            // so the rows and the totals come from the same data.
            StaffDetailAdapter newArrivalAdapter = new StaffDetailAdapter(getActivity(),
                    ManagementMainPage.staffDetailModelArrayList, utilObj, typeface6);
            libNewArr.setAdapter(newArrivalAdapter);
            tvStatusMsg.setVisibility(View.GONE);
            libNewArr.setVisibility(View.VISIBLE);

        } else {
            tvStatusMsg.setVisibility(View.VISIBLE);
            libNewArr.setVisibility(View.GONE);

        }

    }
}
