/*
 * Shows fee heads taken from the static ManagementMainPage.feeGeadDetailArrayList, which must
 * already be filled when the view is created. initialise adds up every row whose head name does
 * not contain "Grand Total" and writes the total into the card. It then binds the list through
 * FeeHeadAdapter. If there is at most one row, or the first row is a "Grand Total" whose amount
 * text contains "null", it shows the status image and hides both the card and the list.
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.FeeHeadAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.math.BigDecimal;

public class FeeHeadFragment extends Fragment {
    UtilInterface utilObj ;
    ListView libNewArr;
    TextView tvtc;
    CardView card_view;
    TextView tvIssuiDate;
    ImageView tvStatusMsg;
    /**
     * A field, so it lives as long as the fragment instance, which can create its view more than
     * once.
     */
    BigDecimal amount = BigDecimal.ZERO;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fee_detail_layout, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");

        initialise(rootView);
        return rootView;
    }

    private void initialise(View rootView) {

        Typeface typeface12 = Typeface.createFromAsset(getActivity().getAssets(), "hwa_hwai_font.ttf");
       Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");


        libNewArr = (ListView) rootView.findViewById(R.id.listNewArriawal);
        tvtc = (TextView) rootView.findViewById(R.id.tvtc);
        card_view = (CardView) rootView.findViewById(R.id.card_view);
        tvIssuiDate = (TextView) rootView.findViewById(R.id.tvIssuiDate);
        tvtc.setTypeface(typeface12);
        tvIssuiDate.setTypeface(typeface12);

        tvStatusMsg = (ImageView) rootView.findViewById(R.id.tvStatusMsg);

        card_view.setVisibility(View.VISIBLE);
        if (ManagementMainPage.feeGeadDetailArrayList.size() != 0) {
            // Reset here so that building the view again does not add onto the total from the
            // previous build.
            amount = BigDecimal.ZERO;
            for (int i = 0; i < ManagementMainPage.feeGeadDetailArrayList.size(); i++) {
                if (!ManagementMainPage.feeGeadDetailArrayList.get(i).getHeadName().contains("Grand Total")) {
                  // Every other amount may hold decimals; null, empty or non-numeric text counts
                  // as 0.
                  amount = amount.add(parseAmount(ManagementMainPage.feeGeadDetailArrayList.get(i).getAmount()));
                }
            }
            // toPlainString avoids exponent notation and keeps the scale. For example, "100.50"
            // plus "20" shows as "120.50".
            tvtc.setText(amount.toPlainString());
        } else {
            card_view.setVisibility(View.GONE);
        }
        // && binds tighter than ||, so the empty state is used for one row or fewer, or for a
        // first row that is "Grand Total" with an amount containing "null". In that case the card
        // filled above is hidden again.
        if (ManagementMainPage.feeGeadDetailArrayList.size() <= 1 || ManagementMainPage.feeGeadDetailArrayList.get(0).getHeadName().equalsIgnoreCase("Grand Total") && ManagementMainPage.feeGeadDetailArrayList.get(0).getAmount().contains("null")) {

            tvStatusMsg.setVisibility(View.VISIBLE);
            card_view.setVisibility(View.GONE);
            libNewArr.setVisibility(View.GONE);
        } else {
            FeeHeadAdapter adapter = new FeeHeadAdapter(getActivity(), ManagementMainPage.feeGeadDetailArrayList,typeface);
            libNewArr.setAdapter(adapter);

        }

    }

    /**
     * Trimming lets " 12.5 " parse. BigDecimal keeps the written scale, so "12.50" adds as 12.50.
     */
    private static BigDecimal parseAmount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
