/*
 * Shows a fee breakdown by head, received as a serializable list under the "FeeHeadDetailArray"
 * argument. onCreateView tints the status bar on Lollipop and later, reads that list and then
 * calls initialise. initialise sums the amounts into the grand-total card and then either binds
 * the rows to PFeeHeadAdapter or shows the status image in their place.
 */
package com.alledor.entab.principal_Module.principalActivities;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.principal_Module.principalAdapters.PFeeHeadAdapter;
import com.alledor.entab.principal_Module.principalModels.FeeHeadArray;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FeeHeadWise extends Fragment {

    ListView list_feemonth;
    public ArrayList<FeeHeadArray> FeeHeadArrayArrayList;
    TextView tvGrandtotalValue;
    ImageView tvStatusMsg;
    CardView card_view;
    UtilInterface utilObj;
    /**
     * Running total of the amounts that are not Grand Total rows. BigDecimal keeps decimal amounts
     * exact, so 0.10 plus 0.20 gives 0.30.
     */
    BigDecimal amount = BigDecimal.ZERO;


    public FeeHeadWise() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fee_head_wise, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance()
                .getServiceObject("util");
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, hence the two flag calls before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Do something for lollipop and above versions
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// clear FLAG_TRANSLUCENT_STATUS flag
// finally change the color
            window.setStatusBarColor(ContextCompat.getColor(getActivity().getApplication(), R.color.principal_statusbar));
        }
        if(getArguments()!=null) {
            FeeHeadArrayArrayList = (ArrayList<FeeHeadArray>) getArguments().getSerializable("FeeHeadDetailArray");
            Log.d("TAG", "FeeHeadDetailArray: " + FeeHeadArrayArrayList);
        }

        // initialise runs after the argument is read because it sizes and sums that list.
        initialise(view);


    return view;
    }

    private void initialise(View view)
    {
        // The typeface is passed to PFeeHeadAdapter for its rows.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "untitled-font-6.ttf");
        list_feemonth=(ListView)view.findViewById(R.id.list_feemonth);
        tvStatusMsg=(ImageView)view.findViewById(R.id.tvStatusMsg);
        card_view=(CardView)view.findViewById(R.id.card_view);
        tvGrandtotalValue=(TextView)view.findViewById(R.id.tvGrandtotalValue);
        TextView tvGrandtotal=(TextView)view.findViewById(R.id.tvGrandtotal);
        card_view.setVisibility(View.VISIBLE);
        if(FeeHeadArrayArrayList.size()!=0)
        {
            // Rows whose head name contains "Grand Total" are skipped. Amounts 1200, 300 and a
            // Grand Total row of 1500 sum to 1500. An amount may hold decimals; null, empty or
            // non-numeric text counts as 0.
            amount = BigDecimal.ZERO;
            for (int j = 0; j < FeeHeadArrayArrayList.size(); j++)
            {
                if (!FeeHeadArrayArrayList.get(j).getHeadName().contains("Grand Total")) {
                    amount = amount.add(parseAmount(FeeHeadArrayArrayList.get(j).getAmount()));
                }
            }
            // toPlainString avoids exponent notation, so a sum of 1E+3 prints as 1000.
            tvGrandtotalValue.setText(amount.toPlainString());
        }
        else
        {
            card_view.setVisibility(View.GONE);
        }
        // && binds tighter than ||, so the status image shows when there are 0 or 1 rows, or when
        // the first row is a "Grand Total" whose amount text contains "null". A single-row list
        // therefore hides the card even though a total was just written to it.
        if(FeeHeadArrayArrayList.size()<=1||FeeHeadArrayArrayList.get(0).getHeadName().equalsIgnoreCase("Grand Total")&&FeeHeadArrayArrayList.get(0).getAmount().contains("null"))
        {
            tvStatusMsg.setVisibility(View.VISIBLE);
            card_view.setVisibility(View.GONE);
            list_feemonth.setVisibility(View.GONE);
        }
        else
        {
            PFeeHeadAdapter feeDetailedAdapter=new PFeeHeadAdapter(getActivity(),FeeHeadArrayArrayList,typeface);
            list_feemonth.setAdapter(feeDetailedAdapter);

        }


    }

    /**
     * Trims before parsing, so " 300 " reads as 300. Text such as "1,200" throws
     * NumberFormatException and counts as 0.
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
