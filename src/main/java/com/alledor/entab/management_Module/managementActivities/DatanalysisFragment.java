/*
 * Shows the analysis entries kept in ManagementMainPage's static analysisModelArrayList, listed
 * through AnaUserAdapter on the fee_detail_layout screen. The layout's card view is hidden, and
 * the footer is tinted and shown. No request is made here. The list must already be filled before
 * this view is created, because the adapter is built from it once, in initialise.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.AnaUserAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class DatanalysisFragment extends Fragment {

    ListView libNewArr;
    LinearLayout footer;
    UtilInterface utilObj;
    CardView card_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fee_detail_layout, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialise(view);
        return view;
    }

    private void initialise(View view) {
        // This typeface goes to the adapter for its rows, while fnew styles the two header labels.
        Typeface typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        Typeface fnew = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        libNewArr = view.findViewById(R.id.listNewArriawal);
        footer = view.findViewById(R.id.footer);
        footer.setBackgroundColor(Color.parseColor("#dfc75d"));
        TextView age = view.findViewById(R.id.tvtc);
        TextView tvIssuiDate = view.findViewById(R.id.tvIssuiDate);
        tvIssuiDate.setTypeface(fnew);
        age.setTypeface(fnew);
        footer.setVisibility(View.VISIBLE);
        card_view = view.findViewById(R.id.card_view);
        // Only the list, header and footer of this layout are used, so the card is hidden.
        card_view.setVisibility(View.GONE);
        ImageView imageView = view.findViewById(R.id.headerTextLogin11);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.logo));
        // The data comes from a static field on ManagementMainPage rather than from the fragment's
        // arguments, so whatever that field holds when the view is created is what gets listed.
        AnaUserAdapter fullAdapter = new AnaUserAdapter(getActivity(), ManagementMainPage.analysisModelArrayList, typefacedd);
        libNewArr.setAdapter(fullAdapter);
    }
}
