/*
 * Shows the rows of ManagementMainPage.dataModelArrayList through UserDetailsAdapter in the fee
 * detail layout. The layout's card is hidden and its footer is shown in a fixed colour, with the
 * header image set to the app logo. The two label views get the semibold typeface, and the other
 * asset typeface goes to the adapter for its rows.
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
import com.alledor.entab.management_Module.managementAdapters.UserDetailsAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

public class UserDetailFragment extends Fragment {

    ListView libNewArr;
    LinearLayout footer;
    CardView card_view;
UtilInterface utilObj;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fee_detail_layout, container, false);
        utilObj=(UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialise(view);

        return view;
    }

    /**
     * The adapter is built before the views are styled but attached only at the end, and it reads
     * the static list as it is at that moment.
     */
    private void initialise(View view) {
        Typeface typefacedd = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");

        libNewArr = (ListView)view.findViewById(R.id.listNewArriawal);
        UserDetailsAdapter adapter = new UserDetailsAdapter(getActivity(), ManagementMainPage.dataModelArrayList,typefacedd);
        footer=(LinearLayout)view.findViewById(R.id.footer);
        TextView no = (TextView)view.findViewById(R.id.tvIssuiDate);
        TextView current_time = (TextView)view.findViewById(R.id.tvtc);
        current_time.setTypeface(typeface1);no.setTypeface(typeface1);
        card_view=(CardView)view.findViewById(R.id.card_view);
        // The card from the shared layout is not used by this screen, so it is hidden and the
        // footer is shown in its place.
        card_view.setVisibility(View.GONE);
        footer.setVisibility(View.VISIBLE);
        // parseColor reads the "#RRGGBB" string into an opaque ARGB colour for the footer
        // background.
        footer.setBackgroundColor(Color.parseColor("#dfc75d"));
        ImageView headerTextLogin= (ImageView) view.findViewById(R.id.headerTextLogin11);
        headerTextLogin.setImageDrawable(getResources().getDrawable(R.drawable.logo));
        libNewArr.setAdapter(adapter);


    }
}
