/*
 * Shows a list of per-month fee rows handed in through the fragment arguments, along with a grand
 * total of their pay amounts. Tapping a row opens PFeeCollectionActivity for that row's fee head.
 * onCreateView tints the status bar, reads the serialized list and then calls initialise, which
 * finds the views, sums the amounts, attaches the adapter and sets the click handler. An empty
 * list hides the total card and the list, and shows the status image instead.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.PFeeMonthDetailAdapter;
import com.alledor.entab.principal_Module.principalModels.FeeMonthArray;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * This class displays the students fee details panel according to the months
 * this displays the details of the particular months of the school
 */
public class FeeMonthWise extends Fragment {

    TextView tvGrandtotalValue;
    public ArrayList<FeeMonthArray> feeDetailMonthArrayList;
    ListView list_feemonth;
    CardView card_view;
    /**
     * Running total of the pay values; reset to zero before each summing pass so it never carries
     * over an earlier sum.
     */
    BigDecimal amount = BigDecimal.ZERO;
    ImageView tvStatusMsg;
    UtilInterface utilObj;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        View view = inflater.inflate(R.layout.fragment_fee_month_wise, container, false);
        // setStatusBarColor exists only from Lollipop on. The translucent-status flag must be
        // cleared and the bar-background flag set for the color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity().getApplication(), R.color.principal_statusbar));
        }


        if (getArguments() != null) {
            // Read before initialise runs, because initialise takes the list's size straight away.
            feeDetailMonthArrayList = (ArrayList<FeeMonthArray>) getArguments().getSerializable("FeeDetailMonthArray");
        }

        initialise(view);


        return view;
    }

    private void initialise(View view) {
        /**fetching initial value **/
        Typeface typeface1 = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        list_feemonth = view.findViewById(R.id.list_feemonth);
        tvStatusMsg = view.findViewById(R.id.tvStatusMsg);
        card_view = view.findViewById(R.id.card_view);
        tvGrandtotalValue = view.findViewById(R.id.tvGrandtotalValue);
        TextView tvGrandtotal = view.findViewById(R.id.tvGrandtotal);
        // Shown by default and hidden again only in the empty-list branch below.
        card_view.setVisibility(View.VISIBLE);
        if (feeDetailMonthArrayList.size() != 0) {
            amount = BigDecimal.ZERO;

            // Each pay value may hold decimals; null, empty or non-numeric text counts as 0. For
            // example, pays "1200" and "800.50" give a total of 2000.50.
            for (int i = 0; i < feeDetailMonthArrayList.size(); i++) {
                try {
                    // BigDecimal keeps each decimal value exact, so the total has no binary
                    // floating-point rounding. Text that is not a number, such as "", throws
                    // NumberFormatException, which is caught, and that row adds nothing.
                    amount = amount.add(new BigDecimal(feeDetailMonthArrayList.get(i).getPay()));
                } catch (NumberFormatException e) {
                }
            }
            // toPlainString prints without exponent notation; a pay of "1E+3" is shown as "1000".
            tvGrandtotalValue.setText(amount.toPlainString());

            // The adapter gets the same list instance, so list positions match the indexes used in
            // the click handler.
            PFeeMonthDetailAdapter feeMonthDetailAdapter = new PFeeMonthDetailAdapter(getActivity(), feeDetailMonthArrayList, typeface1);
            list_feemonth.setAdapter(feeMonthDetailAdapter);
        } else {
            card_view.setVisibility(View.GONE);
            tvStatusMsg.setVisibility(View.VISIBLE);
            list_feemonth.setVisibility(View.GONE);
        }

        /**opens the fee collection screen for the selected fee head**/
        list_feemonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View v,
                                    int position, long arg3) {

                String Paid = feeDetailMonthArrayList.get(position).getPay();
                String Clss = feeDetailMonthArrayList.get(position).getPClass();
                Intent intent = new Intent(getActivity(), PFeeCollectionActivity.class);
                // The fee head id goes under "ID", and the row's class value goes under both
                // "IDnm" and "ID_NAME".
                intent.putExtra("ID", feeDetailMonthArrayList.get(position).getFeeHeadID());
                intent.putExtra("IDnm", Clss);
                intent.putExtra("ID_NAME", Clss);
                startActivity(intent);

            }
        });
    }
}
