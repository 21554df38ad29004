/*
 * Fragment with two buttons from the fee_tab layout: one opens the FeeTab activity and the other
 * opens FeeDefaulterFlow. onCreateView inflates the layout, and getAllWidgets recolours the host
 * activity's status bar and attaches both click listeners.
 */
package com.alledor.entab.management_Module.managementActivities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alledor.entab.interfaces.UtilInterface;
import com.alledor.entab.ui.R;
import com.alledor.entab.util.InstanceFactory;

import java.util.Objects;

public class Feeb4Tab extends Fragment {
    UtilInterface utilObj;

    public Feeb4Tab() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /// Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fee_tab, container, false);
        utilObj = (UtilInterface) InstanceFactory.getInstance().getServiceObject("util");
        getAllWidgets(view);
        return view;
    }

    private void getAllWidgets(View view) {
        Button btn_dflt = view.findViewById(R.id.btn_dfltr);
        Button btnAasit = view.findViewById(R.id.btn_asitiiis);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar belongs to the hosting activity's window. requireNonNull throws if
            // the fragment has no activity when its view is created.
            Window window = Objects.requireNonNull(getActivity()).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.new_colorz_nv));
        }

        btnAasit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain intents with no flags push the new activity onto the current task.
                Intent i = new Intent(getContext(), FeeTab.class);
                startActivity(i);
            }
        });

        btn_dflt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), FeeDefaulterFlow.class);
                startActivity(i);
            }
        });
    }
}
