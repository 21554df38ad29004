/*
 * A fragment that lists the fee rows held in ManagementMainPage's static feeDetailModelArrayList
 * and shows their total. onCreateView inflates the layout, looks up the util service and passes
 * the view to initialise. initialise sums each row's getPay() into amount and binds a
 * FeeDetailAdapter, or, for an empty list, hides the card and list and shows a status image.
 * Tapping a row opens FeeCollectionActivity with that row's getID() and getClasses() as the "ID"
 * and "IDnm" extras.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.management_Module.managementAdapters.FeeDetailAdapter;
import com.alledor.entab.management_Module.managementDashbord.ManagementMainPage;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.math.BigDecimal;

public class FeeDetailClass extends Fragment {
    ListView libNewArr;
    /**
     * Running total of the rows' pay values, which is shown in tvtc.
     */
    BigDecimal amount = BigDecimal.ZERO;
    UtilInterface utilObj;
    ImageView tvStatusMsg;
    CardView card_view;
    TextView tvtc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fee_detail_layout, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        initialise(view);
        return view;
    }

    private void initialise(View view) {

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "pt_semibold.ttf");
        Typeface chatTyepFace = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        libNewArr = (ListView) view.findViewById(R.id.listNewArriawal);
        tvStatusMsg=(ImageView)view.findViewById(R.id.tvStatusMsg);
        card_view=(CardView)view.findViewById(R.id.card_view);
        tvtc = (TextView) view.findViewById(R.id.tvtc);
        TextView tvmsg = (TextView)view.findViewById(R.id.tvIssuiDate);
        card_view.setVisibility(View.VISIBLE);
        tvtc.setTypeface(tf);
        tvmsg.setTypeface(tf);
        // The static list is read only when the view is created, so later changes to it do not
        // update the total or the adapter.
        if (ManagementMainPage.feeDetailModelArrayList.size() != 0) {
            // The field survives when onCreateView runs again on the same fragment, so it is reset
            // here to keep the old total out of the new sum.
            amount = BigDecimal.ZERO;
            for (int i = 0; i < ManagementMainPage.feeDetailModelArrayList.size(); i++) {
                // Each getPay() may hold decimals; null, empty or non-numeric text counts as 0.
                // For example, "1500" and "2500.50" total 4000.50.
                try {
                    amount = amount.add(new BigDecimal(ManagementMainPage.feeDetailModelArrayList.get(i).getPay()));
                } catch (NumberFormatException e) {
                }
            }
            // toPlainString avoids exponent form: a total held as 1E+3 prints as "1000".
            tvtc.setText(amount.toPlainString());
            FeeDetailAdapter manageClassPojoArrayAdapter = new FeeDetailAdapter(getActivity(), ManagementMainPage.feeDetailModelArrayList,chatTyepFace);
            libNewArr.setAdapter(manageClassPojoArrayAdapter);
        } else {
            card_view.setVisibility(View.GONE);
            tvStatusMsg.setVisibility(View.VISIBLE);
            libNewArr.setVisibility(View.GONE);
        }

        // Set in both branches; positions index the static list directly, which is also the list
        // the adapter reads.
        libNewArr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                String gen;
                gen = ManagementMainPage.feeDetailModelArrayList.get(position).getID();
                String opt = ManagementMainPage.feeDetailModelArrayList.get(position).getClasses();
                Intent myscreen = new Intent(getActivity(), FeeCollectionActivity.class);
                myscreen.putExtra("ID", gen);
                myscreen.putExtra("IDnm", opt);
                startActivity(myscreen);

            }
        });
    }
}
